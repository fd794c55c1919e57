/*
 * Sets up an MPAndroidChart bar chart and fills it with one bar per week, showing score, distance
 * or trip count depending on the card type. The constructor applies the basic, x-axis and y-axis
 * styling once, and addData can then be called repeatedly. Each call builds the entries, x labels
 * and per-bar value colors, then replaces the chart data with a single data set. It then scrolls
 * to the latest weeks and sets the y maximum. Outside sample mode, weeks with no stat become zero
 * bars, so the axis runs without gaps from the first stat's week to the current week.
 */
package com.gallevo.copilot.ui.profile

import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.ProfileCardType
import com.gallevo.copilot.data.entities.firestore.WeeklyStat
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.MeasurementUtils
import com.gallevo.copilot.utils.getScoreColor
import com.gallevo.onboarding.ui.DefaultAppTheme
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Styling runs in init, so the chart must already have a usable context when this controller is
 * constructed.
 */
class ScoreChartController (
  private val scoreChart: BarChart,
  private val cardType: ProfileCardType,
  private val isSampleMode: Boolean
) {

  companion object {
    private const val xAxisTextSize = 10f
    private const val scoreTextSize = 10f
    /**
     * This is used as both the minimum and maximum visible x range, so the viewport always spans
     * exactly eight bars.
     */
    private const val numberOfVisibleBar = 8f
    private const val chartViewStartPosition = 4f
    private const val yAxisLabelSpaceTop = 14f
  }

  /**
   * This holder is shared by both axis setups to read float dimension resources, and each read
   * overwrites its contents.
   */
  private val typedValue = TypedValue()

  init {
    // This assigns an empty BarData, which addData later casts and clears, so it must run before
    // any addData call.
    setUpChartBasicConfiguration()
    setXAxisStyle()
    setYAxisStyle()
  }

  private fun setUpChartBasicConfiguration() = with(scoreChart) {
    val padding = context.resources.getDimension(R.dimen.dp5)
    setDrawBarShadow(true)

    val description = Description().apply {
      // An empty text hides the chart's default description label.
      text = ""
    }
    this.description = description

    legend.isEnabled = false

    setPinchZoom(false)

    isDoubleTapToZoomEnabled = false

    setExtraOffsets(padding, padding, padding, padding)

    data = BarData()
  }

  private val scoreFormatter = object : IndexAxisValueFormatter() {
    override fun getFormattedValue(value: Float): String {
      return scoreChart.context.getString(R.string.score_no_decimal_place, value)
    }
  }

  /**
   * Formats values for every card type other than SCORE and TRIP, including DISTANCE in either
   * unit.
   */
  private val milesFormatter = object : IndexAxisValueFormatter() {
    override fun getFormattedValue(value: Float): String {
      return scoreChart.context.getString(R.string.miles_one_decimal_place, value)
    }
  }

  // set style for y axis
  private fun setYAxisStyle() = with(scoreChart) {
    axisRight.isEnabled = false
    axisLeft.apply {
      spaceTop = yAxisLabelSpaceTop

      isGranularityEnabled = true
      // Passing true as the last argument resolves references before the value is read back as a
      // float.
      context.resources.getValue(R.dimen.score_chart_axis_left_granularity,
        typedValue,
        true)
      granularity = typedValue.float
      // The left axis only scales the bars, so its labels and line are hidden.
      setDrawLabels(false)
      setDrawAxisLine(false)

      typeface = ResourcesCompat.getFont(context, R.font.dinot_medium)
    }
  }

  // set style for x axis
  private fun setXAxisStyle() = with(scoreChart) {
    xAxis.apply {
      position = XAxis.XAxisPosition.BOTTOM
      setDrawGridLines(false)
      setDrawLabels(true)
      // Centred labels line up with bars placed at index + 0.5.
      setCenterAxisLabels(true)

      context.resources.getValue(R.dimen.score_chart_axis_x_granularity,
        typedValue,
        true)
      granularity = typedValue.float
      setDrawAxisLine(false)

      typeface = ResourcesCompat.getFont(context, R.font.dinot_medium)
      textSize = xAxisTextSize
      textColor = ContextCompat.getColor(context, R.color.G700)
    }
  }

  // get all week date need to show on x axis
  private fun getAllWeeksStatsDates(firstStatsDateTimeStamp: Calendar): List<String> {
    val allWeeksStatsDates = mutableListOf<String>()

    val currentStatsDate = DateUtils.getFirstDayOfWeek(System.currentTimeMillis())

    // Adding 12 hours stops a gap that is an hour short of whole days from rounding down. For
    // example, a first week starting 14 days before the current week gives 14 / 7 + 1 = 3 weeks,
    // counting both ends.
    val numberOfWeek = (TimeUnit.MILLISECONDS.toDays((currentStatsDate.timeInMillis - firstStatsDateTimeStamp.timeInMillis) + TimeUnit.HOURS.toMillis(12)) / 7).toInt() + 1
    for (weekCount in 0 until numberOfWeek) {
      allWeeksStatsDates.add(DateUtils.calendarToString(firstStatsDateTimeStamp))
      // This mutates the caller's Calendar, which ends one week past the last label.
      firstStatsDateTimeStamp.add(Calendar.DATE, 7)
    }
    return allWeeksStatsDates
  }

  /**
   * A null list leaves the chart unchanged. Outside sample mode the list must not be empty,
   * because first() is read.
   */
  fun addData(weeklyStats: List<WeeklyStat>?, isUnitKm: Boolean = false) {

    if (weeklyStats != null) {
      val driverValues = mutableListOf<BarEntry>()
      val xVals = mutableListOf<String>()

      val weeklyStatsDates = weeklyStats.map { weeklyStat ->
        weeklyStat.startDate
      }

      val allWeeksStatsDates = if (isSampleMode) {
        weeklyStatsDates
      } else {
        val firstStatsDateTimeStamp = Calendar.getInstance().apply {
          // The first element's computed start date becomes the first generated week.
          timeInMillis = weeklyStats.first().computeStartDate().time
        }
        getAllWeeksStatsDates(firstStatsDateTimeStamp)
      }

      allWeeksStatsDates.forEachIndexed { index, date ->
        val weekIndex = weeklyStatsDates.indexOf(date)
        val weeklyStat = if (weekIndex > -1) weeklyStats[weekIndex] else null
        if (weeklyStat != null) {
          when (cardType) {
            ProfileCardType.SCORE -> {
              // The + 0.5 centres each bar in its slot, so the third week sits at x = 2.5.
              driverValues.add(WeeklyStatsEntry(index + 0.5f, weeklyStat.score.toFloat()))
            }
            ProfileCardType.DISTANCE -> {
              driverValues.add(WeeklyStatsEntry(index + 0.5f, if (isUnitKm) weeklyStat.distanceInKm else MeasurementUtils.convertKmToMiles(weeklyStat.distanceInKm)))
            }
            ProfileCardType.TRIP -> {
              driverValues.add(WeeklyStatsEntry(index + 0.5f, weeklyStat.tripCount.toFloat()))
            }
            else -> {}
          }
          xVals.add(DateUtils.getDayMonthFromDate(weeklyStats[weekIndex].startDate))
        } else {
          // A week with no stat still gets a zero bar, labelled with the generated date.
          when (cardType) {
            ProfileCardType.SCORE -> {
              driverValues.add(WeeklyStatsEntry(index + 0.5f, 0f))
            }
            ProfileCardType.DISTANCE -> {
              driverValues.add(WeeklyStatsEntry(index + 0.5f, 0f))
            }
            ProfileCardType.TRIP -> {
              driverValues.add(WeeklyStatsEntry(index + 0.5f, 0f))
            }
            else -> {}
          }
          xVals.add(DateUtils.getDayMonthFromDate(date))
        }
      }

      with(scoreChart) {
        // reset data
        (data as BarData).clearValues()
        data = createDriverScoreLineData(driverValues)

        // set text size for score number
        (data as BarData).setValueTextSize(scoreTextSize)

        data.isHighlightEnabled = false

        axisLeft.axisMinimum = 0f

        axisRight.axisMinimum = 0f

        axisLeft.setDrawGridLines(false)

        xAxis.valueFormatter = IndexAxisValueFormatter(xVals)

        notifyDataSetChanged()

        // change view port to show latest week
        moveViewToX(driverValues.size - chartViewStartPosition)
        setVisibleXRangeMaximum(numberOfVisibleBar)
        setVisibleXRangeMinimum(numberOfVisibleBar)

        when (cardType) {
          ProfileCardType.SCORE -> {
            // A maximum just above 100 keeps a full score inside the axis.
            axisLeft.axisMaximum = 100.1f
          }
          ProfileCardType.DISTANCE -> {
            val weeklyStat = weeklyStats.maxByOrNull { it.distanceInKm }
            if (weeklyStat != null) {
              // The 1.5 factor leaves headroom above the tallest bar. For example, 40 km shown in
              // km gives an axis maximum of 60.
              axisLeft.axisMaximum = (if (isUnitKm) weeklyStat.distanceInKm else MeasurementUtils.convertKmToMiles(weeklyStat.distanceInKm)) * 1.5f
            }
          }
          ProfileCardType.TRIP -> {
            val weeklyStat = weeklyStats.maxByOrNull { it.tripCount }
            if (weeklyStat != null) {
              axisLeft.axisMaximum = weeklyStat.tripCount * 1.5f
            }
          }
          else -> {}
        }

        invalidate()
      }
    }
  }

  private fun generateDriverScoreDataSet(driverValues: List<BarEntry>): BarDataSet {
    val circleRadius = TypedValue()
    val lineWidth = TypedValue()

    with (scoreChart.context.resources) {
      getValue(R.dimen.score_chart_circle_radius, circleRadius, true)
      getValue(R.dimen.score_chart_line_width, lineWidth, true)
    }

    val colorList = mutableListOf<Int>()

    driverValues.forEach { driverValue ->
      if (driverValue.y == 0f) {
        colorList.add(ContextCompat.getColor(scoreChart.context, R.color.G200))
      }
      else {
        when (cardType) {
          ProfileCardType.DISTANCE, ProfileCardType.TRIP -> {
            colorList.add(DefaultAppTheme.primaryColorInt)
          }
          else -> {
            // The score is rounded before lookup, so 87.6 is passed to getScoreColor as 88.
            colorList.add(ContextCompat.getColor(scoreChart.context, getScoreColor(driverValue.y.roundToInt())))
          }
        }
      }
    }

    val set = ProfileBarChartDataset(
      driverValues.toMutableList(),
      scoreChart.context.getString(R.string.score),
      scoreChart.context,
      cardType
    ).apply {
      setBarShadowColor(ContextCompat.getColor(scoreChart.context, R.color.G200))
      axisDependency = YAxis.AxisDependency.LEFT
      setGradientColors(emptyList())
      setDrawValues(true)
      setValueTextColors(colorList)
      valueTextSize = scoreTextSize
      valueTypeface = ResourcesCompat.getFont(scoreChart.context, R.font.dinot_medium)
      valueFormatter = if (cardType == ProfileCardType.SCORE || cardType == ProfileCardType.TRIP) scoreFormatter else milesFormatter
    }
    return set
  }

  // build bar data holding a single data set for the entries
  private fun createDriverScoreLineData(driverValues: List<BarEntry>): BarData {
    // A fresh BarData is built on every call, so no earlier data set is carried over.
    val data = BarData()
    data.addDataSet(generateDriverScoreDataSet(driverValues))
    return data
  }
}
