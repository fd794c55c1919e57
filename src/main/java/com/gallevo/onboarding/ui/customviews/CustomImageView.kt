package com.gallevo.onboarding.ui.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.gallevo.onboarding.ui.DefaultAppTheme

/**
 * An image whose tintable drawables take the brand's primary colour once setImageTintColor is
 * called.
 */
class CustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImageTintColor() {
        imageTintList = DefaultAppTheme.primaryColorStateList
    }

    /**
     * The grey of unselected items (as the bottom tabs').
     */
    fun setGreyTintColor() {
        imageTintList = ColorStateList.valueOf(Color.parseColor(DefaultAppTheme.bottomTabUnselectedColor))
    }
}
