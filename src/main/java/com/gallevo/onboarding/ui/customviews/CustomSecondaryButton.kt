package com.gallevo.onboarding.ui.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.gallevo.onboarding.ui.DefaultAppTheme

/**
 * A second choice beside a CustomPrimaryButton: the brand's primary colour as text on white.
 */
class CustomSecondaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Color.WHITE)
        setTextColor(DefaultAppTheme.primaryColorInt)
        isAllCaps = false
    }
}
