/*
 * Builds a circular ProgressBar and a marker image in code, sizes them from the ProgressCircleView
 * styled attributes, and adds both as children of this layout with the bar centred. A
 * ConstraintSet circle constraint ties the marker to the bar: its radius is smallCircleRadius and
 * its angle sets the marker's place on the ring. animateProgress runs two 2000 ms animators side
 * by side, one filling the bar from 0 to progress and one sweeping the marker's angle in step, and
 * cancelAnimation stops both.
 */
package com.gallevo.copilot.ui.custom

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.gallevo.copilot.R

/**
 * [ConstraintLayout] that shows a circular progress drawable and a marker
 * that animates along the circle up to the current progress.
 */


public class ProgressCircleView : ConstraintLayout {
  /**
   * Target read once from the progress attribute, on the same 0 to 100 scale as the bar's max;
   * nothing clamps it, so 150 would sweep the marker through 540 degrees.
   */
  private var progress: Int = 0
  private var progressCircle: ProgressBar =
      ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
  private var progressMarker: ImageView = ImageView(context)
  /**
   * Pixel distance from the bar's centre to the marker's centre, used by every circle constraint,
   * so init must read it before setupProgressMarker runs.
   */
  private var smallCircleRadius: Int = 0
  private var smallCircleSize: Int = 0

  /**
   * Both start as unstarted animators, so cancelAnimation has objects to cancel even before
   * animateProgress has run; animateProgress replaces them.
   */
  private var markerAnimator: ValueAnimator = ValueAnimator()
  private var progressAnimator: ObjectAnimator = ObjectAnimator()

  public constructor(context: Context) : super(context) {
    init(null)
  }

  public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(attrs)
  }

  public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr) {
    init(attrs)
  }


  private fun init(attrs: AttributeSet?) {
    val typedArray: TypedArray =
        context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView)

    val width: Int = typedArray.getDimensionPixelSize(R.styleable.ProgressCircleView_width, 0)
    val height: Int = typedArray.getDimensionPixelSize(R.styleable.ProgressCircleView_height, 0)
    smallCircleRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressCircleView_smallCircleRadius, 0)
    smallCircleSize = typedArray.getDimensionPixelSize(R.styleable.ProgressCircleView_smallCircleSize, 0)

    progress = typedArray.getInt(R.styleable.ProgressCircleView_progress, 0)

    typedArray.recycle()

    setupProgressBar(width, height)
    setupProgressMarker()

    addView(progressCircle)
    addView(progressMarker)

    centerInParent(progressCircle)
  }

  private fun centerInParent(view: View) {
    val set = ConstraintSet()
    set.clone(this)
    set.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    set.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    set.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    set.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

    set.applyTo(this)
  }

  private fun setupProgressBar(progressCircleWidth: Int, progressCircleHeight: Int) {
    progressCircle.apply {
      // ConstraintSet calls address children by id, so the bar and the marker each need a fixed
      // id.
      id = R.id.progressCircular
      layoutParams = ConstraintLayout.LayoutParams(progressCircleWidth, progressCircleHeight)
      isIndeterminate = false
      // A max of 100 matches the division by 100 in animateProgress, so progress is a percentage
      // of both the bar and a full turn.
      max = 100
      secondaryProgress = 100

      progressDrawable =
          ContextCompat.getDrawable(context, R.drawable.circle_progress_bg_fleetmap)
    }
  }

  private fun setupProgressMarker() {
    progressMarker.apply {
      id = R.id.progressMarker
      layoutParams = ConstraintLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      )

      setImageResource(R.drawable.oval_progress_marker)
    }

    val set = ConstraintSet()
    set.clone(this)
    // Angle 0 puts the marker at the top of the ring, and animateProgress moves it clockwise from
    // there.
    set.constrainCircle(progressMarker.id, progressCircle.id, smallCircleRadius, 0f)

    set.applyTo(this)

  }

  public fun animateProgress() {
    val progressAnimationDuration = 2000L
    progressAnimator = ObjectAnimator.ofInt(progressCircle, "progress", 0, progress)
    progressAnimator.duration = progressAnimationDuration
    progressAnimator.start()

    val cs = ConstraintSet()
    // Cloned once before the animation starts, so each frame only rewrites the marker's circle
    // angle on the same set and reapplies it.
    cs.clone(this)

    // Maps progress to degrees: 75 gives 360 * 0.75 = 270, so the marker stops at nine o'clock as
    // the bar reaches 75.
    markerAnimator = ValueAnimator.ofFloat(0f, 360f * (progress.toFloat() / 100))
    markerAnimator.addUpdateListener {
      val bias = it.animatedValue as Float
      cs.constrainCircle(progressMarker.id, progressCircle.id, smallCircleRadius, bias)
      cs.applyTo(this@ProgressCircleView)
    }
    markerAnimator.duration = progressAnimationDuration
    markerAnimator.start()
  }

  public fun cancelAnimation() {
    progressAnimator.cancel()
    markerAnimator.cancel()
  }
}
