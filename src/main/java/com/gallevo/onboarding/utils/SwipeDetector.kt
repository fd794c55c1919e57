package com.gallevo.onboarding.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Tells the listener about horizontal swipes on v. It becomes v's touch listener, so it sees the
 * touches that v's children leave unhandled, e.g. on a ViewPager2 whose user input is off.
 */
@SuppressLint("ClickableViewAccessibility")
class SwipeDetector(v: View) : View.OnTouchListener {

    interface OnSwipeEvent {
        fun swipeEventDetected(v: View?, ste: SwipeTypeEnum?)
    }

    enum class SwipeTypeEnum {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    private val minDistance = ViewConfiguration.get(v.context).scaledPagingTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var swipeEventListener: OnSwipeEvent? = null

    init {
        v.setOnTouchListener(this)
    }

    fun setOnSwipeListener(listener: OnSwipeEvent) {
        swipeEventListener = listener
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                return true
            }
            MotionEvent.ACTION_UP -> {
                val deltaX = event.x - downX
                // A mostly horizontal move longer than the paging slop counts as a swipe.
                if (abs(deltaX) > minDistance && abs(deltaX) > abs(event.y - downY)) {
                    val type = if (deltaX > 0) SwipeTypeEnum.LEFT_TO_RIGHT else SwipeTypeEnum.RIGHT_TO_LEFT
                    swipeEventListener?.swipeEventDetected(v, type)
                    return true
                }
            }
        }
        return false
    }
}
