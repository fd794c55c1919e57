/*
 * Draws three circles in a row and lights one at a time, driven by an endless ValueAnimator.
 * Attaching, detaching and visibility changes start and cancel that animator.
 */
package com.gallevo.copilot.ui.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.gallevo.copilot.R

/**
 * Three dots lit one after another, shown on a trip row while its location is still calibrating.
 * The animation runs only while the view is attached and visible.
 */
class DotProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var litDot = 0
  /**
   * Counts from 0 to 3 every 900 ms. The modulo folds the final 3 back to dot 0, and the view
   * redraws only when the lit dot changes.
   */
  private val animator = ValueAnimator.ofInt(0, DOTS).apply {
    duration = 900
    repeatCount = ValueAnimator.INFINITE
    addUpdateListener {
      val dot = (it.animatedValue as Int) % DOTS
      if (dot != litDot) {
        litDot = dot
        invalidate()
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // The radius fits both the height and a third of each slot. For example, a 90x20 view gives
    // min(10, 10) = 10, with slots 30 wide and centres at 15, 45 and 75.
    val radius = minOf(height / 2f, width / (DOTS * 3f))
    val step = width / DOTS.toFloat()
    for (dot in 0 until DOTS) {
      paint.color = ContextCompat.getColor(context, if (dot == litDot) R.color.G700 else R.color.G300)
      canvas.drawCircle(step * dot + step / 2, height / 2f, radius, paint)
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    // The attachment check stops a view that becomes visible while detached from starting the
    // animator.
    if (isShown && isAttachedToWindow) animator.start() else animator.cancel()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (isShown) animator.start()
  }

  override fun onDetachedFromWindow() {
    animator.cancel()
    super.onDetachedFromWindow()
  }

  private companion object {
    const val DOTS = 3
  }
}
