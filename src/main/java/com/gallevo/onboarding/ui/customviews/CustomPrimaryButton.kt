package com.gallevo.onboarding.ui.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.gallevo.onboarding.R
import com.gallevo.onboarding.ui.DefaultAppTheme

/**
 * The main action of a screen: white text on the brand's primary colour, grey while disabled.
 * Callers that change isEnabled call refreshButtonState to show it.
 */
class CustomPrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setTextColor(Color.WHITE)
        isAllCaps = false
        refreshButtonState()
    }

    fun refreshButtonState() {
        if (isEnabled) {
            setButtonBackgroundColor()
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.G500))
        }
    }

    fun setButtonBackgroundColor() {
        setBackgroundColor(DefaultAppTheme.primaryColorInt)
    }
}
