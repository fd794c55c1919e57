package com.gallevo.copilot.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * A rating bar that only shows a rating (event grades out of five); taps don't change it. The
 * callers tint its progress drawable with the grade's colour.
 */
class CustomRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyle) {

  init {
    setIsIndicator(true)
  }
}
