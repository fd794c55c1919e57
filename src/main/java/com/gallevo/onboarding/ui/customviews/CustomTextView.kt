/*
 * Colours text in the brand's primary colour when the view is created, and lets callers re-apply
 * that colour or switch to the grey of unselected tabs.
 */
package com.gallevo.onboarding.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import com.gallevo.onboarding.ui.DefaultAppTheme

/**
 * Text in the brand's primary colour.
 */
class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextColor(DefaultAppTheme.primaryColorInt)
    }

    /**
     * Reads DefaultAppTheme again, so branding stored after the view was built shows only once
     * this is called.
     */
    fun setTextViewTheme() {
        setTextColor(DefaultAppTheme.primaryColorInt)
    }

    /**
     * The grey of unselected items (as the bottom tabs').
     */
    fun setTextColorGrey() {
        setTextColor(Color.parseColor(DefaultAppTheme.bottomTabUnselectedColor))
    }
}
