/*
 * A custom ConstraintLayout that shows a driver score as a ProgressBar drawn with
 * circle_progress_bg, a small oval marker on the ring's edge, a centered numeric label and a
 * separate analyzing image. Construction reads styled attributes into fields, builds the four
 * child views, adds them and centers all but the marker. The marker is instead placed by a
 * circular constraint around the ring. Callers set the trip type first, then call showScore.
 * showScore styles the ring, marker and label through setupScoreStyle, then moves the marker to
 * the score's angle, either at once or animated. showAnalyzingState swaps between the indicator
 * and the score views.
 */
package com.gallevo.copilot.ui.custom

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.getProgressCircleColor
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Score used for the ring fill and the marker angle when the store asks for sample profile data;
 * 74 maps to 360 × 0.74 = 266.4 degrees.
 */
private const val SAMPLE_MODE_PROGRESS = 74

class DriverScoreView : ConstraintLayout, KoinComponent {

  companion object {
    private const val UNUSED = -1
  }

  /**
   * Score currently shown and also the end value of the ring animation, so setupScoreStyle may
   * overwrite it with 100 or SAMPLE_MODE_PROGRESS before animating.
   */
  private var progress = 0
  private var scoreTextSize = 0f
  /**
   * Distance in pixels from the ring's center to the marker's center, used by the circular
   * constraint; it is 0 when the attribute is absent.
   */
  private var smallCircleRadius = 0
  private var smallCircleSize = 0
  private var smallCircleStroke = 0
  /**
   * When true, showScore animates the ring and marker up from zero; otherwise the marker jumps
   * straight to its final angle.
   */
  private var animate = false
  private var progressCircle = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
  private var progressMarker = ImageView(context)
  private var analyzingIndicator = ImageView(context)
  /**
   * Oval drawn by progressMarker; setupScoreStyle resets its stroke color to match the ring tint.
   */
  private val markerShape = GradientDrawable()
  private var scoreLabel = TextView(context)
  /**
   * Trip type code compared with UserTripType values to choose between the G600 styling and the
   * scored styling; it comes from the tripType attribute or from setTripType.
   */
  private var tripType: Int = UNUSED
  private var markerAnimator: ValueAnimator = ValueAnimator()
  private var progressAnimator: ObjectAnimator = ObjectAnimator()
  private val store: Store by inject()

  constructor(context: Context) : super(context) {
    init(null)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(attrs)
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    init(attrs)
  }

  private fun init(attrs: AttributeSet?) {
    // Attributes missing from the layout fall back to 0, false or UNUSED; the typed array is
    // recycled once every value is read.
    val attributes = context.obtainStyledAttributes(attrs, R.styleable.DriverScoreView)
    val circleWidth = attributes.getDimensionPixelSize(R.styleable.DriverScoreView_circleWidth, 0)
    val circleHeight = attributes.getDimensionPixelSize(R.styleable.DriverScoreView_circleHeight, 0)
    smallCircleRadius = attributes.getDimensionPixelSize(R.styleable.DriverScoreView_smallCircleRadius, 0)
    smallCircleSize = attributes.getDimensionPixelSize(R.styleable.DriverScoreView_smallCircleSize, 0)
    smallCircleStroke = attributes.getDimensionPixelSize(R.styleable.DriverScoreView_smallCircleStroke, 0)
    progress = attributes.getInt(R.styleable.DriverScoreView_progress, 0)
    scoreTextSize = attributes.getDimensionPixelSize(R.styleable.DriverScoreView_scoreTextSize, 0).toFloat()
    animate = attributes.getBoolean(R.styleable.DriverScoreView_animate, false)
    tripType = attributes.getInteger(R.styleable.DriverScoreView_tripType, UNUSED)
    attributes.recycle()

    // Children get their ids before addView. Centering runs only after every child is added,
    // because each ConstraintSet is cloned from and applied to the current children.
    setupAnalyzingIndicator()
    setupProgressBar(circleWidth, circleHeight)
    setupProgressMarker()
    setupScoreLabel()
    addView(analyzingIndicator)
    addView(progressCircle)
    addView(progressMarker)
    addView(scoreLabel)
    centerInParent(analyzingIndicator)
    centerInParent(progressCircle)
    centerInParent(scoreLabel)
    // Starts in score mode: the indicator is hidden and the ring, marker and label are visible.
    showAnalyzingState(false)
  }

  /**
   * Only stores the code; the styling changes on the next showScore call, so call this first.
   */
  fun setTripType(newTripType: Int) {
    tripType = newTripType
  }

  /**
   * Cloning keeps the constraints already set on other children, so repeated calls add up instead
   * of resetting earlier centering.
   */
  private fun centerInParent(view: View) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    constraintSet.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    constraintSet.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    constraintSet.applyTo(this)
  }

  private fun setupAnalyzingIndicator() {
    analyzingIndicator.run {
      id = R.id.analyzingIndicator
      layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      setImageResource(R.drawable.analyzing_indicator)
    }
  }

  /**
   * Circle size comes from the attributes. A max of 100 makes progress a percentage, and
   * secondaryProgress at 100 keeps any secondary layer of the drawable fully filled.
   */
  private fun setupProgressBar(circleWidth: Int, circleHeight: Int) {
    progressCircle.run {
      id = R.id.progressCircular
      layoutParams = LayoutParams(circleWidth, circleHeight)
      progressCircle.isIndeterminate = false
      progressCircle.max = 100
      progressCircle.secondaryProgress = 100
      progressDrawable = ContextCompat.getDrawable(context, R.drawable.circle_progress_bg)
    }
  }

  private fun setupProgressMarker() {
    // The marker is an oval smallCircleSize pixels square; its stroke is added later, once a score
    // color is known.
    markerShape.shape = GradientDrawable.OVAL
    markerShape.setColor(ContextCompat.getColor(context, R.color.W100))
    markerShape.setSize(smallCircleSize, smallCircleSize)
    progressMarker.run {
      id = R.id.progressMarker
      layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      setImageDrawable(markerShape)
    }
    placeMarker(0f)
  }

  private fun setupScoreLabel() {
    scoreLabel.run {
      id = R.id.scoreLabel
      layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      text = progress.toString()
      setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize)
      setTextColor(ContextCompat.getColor(context, R.color.B100))
      // Skips font loading in the layout editor preview.
      if (!isInEditMode) {
        typeface = ResourcesCompat.getFont(context, R.font.dinot_bold)
      }
    }
  }

  /**
   * Works on a 0–100 scale: score 50 gives 360 × 0.5 = 180 degrees and score 100 a full turn. A
   * negative score gives a negative angle, but setupScoreStyle hides the marker in that case.
   */
  fun showScore(score: Int) {
    progress = score
    val duration = 1000L
    val initialAngle = 0f
    var finalAngle = 360 * (score.toFloat() / 100)
    val zeroProgress = 0
    // Must run before animating, because it can change progress, which animateProgress uses as the
    // ring's end value.
    setupScoreStyle(score)

    if (store.shouldShowProfileSampleData()) {
      finalAngle = 360 * (SAMPLE_MODE_PROGRESS.toFloat() / 100)
    }

    // The animated path starts the ring progress at zero and the marker at angle 0.
    if (animate) {
      animateProgress("progress", zeroProgress, duration, initialAngle, finalAngle)
    } else {
      placeMarker(finalAngle)
    }
  }

  /**
   * true hides the ring, marker and label and shows only the indicator; false reverses that.
   */
  fun showAnalyzingState(showIndicator: Boolean) {
    if (showIndicator) {
      this.analyzingIndicator.visibility = View.VISIBLE
      this.progressCircle.visibility = View.GONE
      this.progressMarker.visibility = View.GONE
      this.scoreLabel.visibility = View.GONE
    } else {
      this.analyzingIndicator.visibility = View.GONE
      this.progressCircle.visibility = View.VISIBLE
      this.progressMarker.visibility = View.VISIBLE
      this.scoreLabel.visibility = View.VISIBLE
    }
  }

  /**
   * Chooses one color for the label, ring tint and marker stroke. Passenger trips, NO_CAR-style
   * trips and negative scores get a G600 full ring with the marker hidden. Otherwise the color
   * comes from getProgressCircleColor(score) and the ring fills to the score. Sample mode then
   * overrides both paths.
   */
  private fun setupScoreStyle(score: Int) {
    var selectedColor: Int

    if (isTripPassengerType() || isTripNoCarType() || score < 0) {
      selectedColor = R.color.G600
      progressCircle.progress = 100
      progress = 100
      progressMarker.visibility = View.GONE
      scoreLabel.setTextColor(ContextCompat.getColor(context, R.color.G600))

      // A passenger trip with a negative score lands here and shows score_na, since the score
      // check comes before the passenger check.
      if (isTripNoCarType() || score < 0) {
        scoreLabel.setText(R.string.score_na)
      } else if (isTripPassengerType()) {
        scoreLabel.text = score.toString()
      }
    } else {
      selectedColor = getProgressCircleColor(score)
      scoreLabel.text = score.toString()
      progressCircle.progress = score
      progressMarker.visibility = View.VISIBLE
      scoreLabel.setTextColor(ContextCompat.getColor(context, selectedColor))
    }

    // Applied after the branches so it wins: the label shows R.string.hypen and the ring fills to
    // SAMPLE_MODE_PROGRESS, but a marker hidden above stays hidden.
    if (store.shouldShowProfileSampleData()) {
      scoreLabel.text = context.getString(R.string.hypen)
      scoreLabel.setTextColor(ContextCompat.getColor(context, R.color.G600))
      progress = SAMPLE_MODE_PROGRESS
      progressCircle.progress = SAMPLE_MODE_PROGRESS
      selectedColor = R.color.G600
    }

    progressCircle.progressTintList = ContextCompat.getColorStateList(context, selectedColor)
    markerShape.setStroke(smallCircleStroke, ContextCompat.getColor(context, selectedColor))
  }

  /**
   * Ring and marker animations run in parallel with the same duration; the ring animates its
   * property by name from initialProgress to the current progress field.
   */
  private fun animateProgress(
      animationKey: String, initialProgress: Int, duration: Long, initialAngle: Float, finalAngle: Float) {
    progressAnimator = ObjectAnimator.ofInt(progressCircle, animationKey, initialProgress, progress).apply {
      setDuration(duration)
      start()
    }
    // Cloned once before the animation, so each frame reapplies the same base constraints with
    // only the marker's circle angle changed.
    val markerConstraints = ConstraintSet().apply {
      clone(this@DriverScoreView)
    }
    markerAnimator = ValueAnimator.ofFloat(initialAngle, finalAngle).apply {
      addUpdateListener {
        val angle = it.animatedValue as Float
        // ConstraintLayout measures the circle angle in degrees clockwise from the top, so 90 puts
        // the marker on the ring's right side.
        markerConstraints.constrainCircle(progressMarker.id, progressCircle.id, smallCircleRadius, angle)
        markerConstraints.applyTo(this@DriverScoreView)
      }
      setDuration(duration)
      start()
    }
  }

  /**
   * Applies the same constraint as one animation frame, once, for the given angle.
   */
  private fun placeMarker(angle: Float) {
    val markerConstraints = ConstraintSet().apply {
      clone(this@DriverScoreView)
    }
    markerConstraints.constrainCircle(progressMarker.id, progressCircle.id, smallCircleRadius, angle)
    markerConstraints.applyTo(this)
  }

  /**
   * NO_CAR, MOTORCYCLE_DRIVER and BUS all count here and show the not-available label.
   */
  private fun isTripNoCarType(): Boolean {
    return tripType == UserTripType.NO_CAR.value ||
        tripType == UserTripType.MOTORCYCLE_DRIVER.value ||
        tripType == UserTripType.BUS.value
  }

  private fun isTripPassengerType(): Boolean {
    return tripType == UserTripType.PASSENGER.value
  }
}
