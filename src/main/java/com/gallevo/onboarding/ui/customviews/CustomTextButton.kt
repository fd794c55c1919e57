package com.gallevo.onboarding.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.gallevo.onboarding.ui.DefaultAppTheme

/**
 * A text-only button in the brand's primary colour. setButtonTextColor applies branding that
 * arrived after the view was made.
 */
class CustomTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setButtonTextColor()
    }

    fun setButtonTextColor() {
        setTextColor(DefaultAppTheme.primaryColorInt)
    }
}
