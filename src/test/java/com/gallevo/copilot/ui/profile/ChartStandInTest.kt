package com.gallevo.copilot.ui.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import com.gallevo.copilot.data.entities.ProfileCardType
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The profile's score bars on the MPAndroidChart stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartStandInTest {
    @Test
    fun scoreBarsTakeTheirBandsColourAndTheChartDrawsThem() {
        val context = RuntimeEnvironment.getApplication()
        val entries = mutableListOf<BarEntry>(WeeklyStatsEntry(0.5f, 95f), WeeklyStatsEntry(1.5f, 80f), WeeklyStatsEntry(2.5f, 50f))
        val set = ProfileBarChartDataset(entries, "Score", context, ProfileCardType.SCORE)
        set.setGradientColors(emptyList())
        val colours = (0..2).map { set.getGradientColor(it).endColor }
        assertEquals(3, colours.toSet().size)
        assertEquals(1, set.getEntryIndex(entries[1]))

        val chart = BarChart(context)
        chart.data = BarData().apply { addDataSet(set) }
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(listOf("Mar 3", "Mar 10", "Mar 17"))
        chart.layout(0, 0, 300, 200)
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
        assertEquals("Mar 10", chart.xAxis.valueFormatter.getFormattedValue(1.2f))
        // The first bar's column is painted near the bottom, the space above the lowest bar is not.
        assertNotEquals(0, bitmap.getPixel(45, 175))
    }
}
