package com.gallevo.onboarding.ui

import android.content.res.ColorStateList
import android.graphics.Color
import com.gallevo.onboarding.Onboarding
import kotlin.math.roundToInt

/**
 * The app's colours, taken from the company branding in the store each time they are read, so a
 * login that brings new branding shows at once. Without branding the default primary colour is
 * used.
 */
object DefaultAppTheme {
    private const val DEFAULT_PRIMARY_COLOR = "#1565C0"

    val primaryColor: String
        get() = Onboarding.store.primaryColor.ifEmpty { DEFAULT_PRIMARY_COLOR }

    const val bottomTabUnselectedColor = "#757575"

    val primaryColorInt: Int
        get() = Color.parseColor(primaryColor)

    /**
     * The primary colour at half opacity.
     */
    val primaryColorAlpha: Int
        get() = getColorWithAlpha(primaryColorInt, 0.5f)

    val primaryColorStateList: ColorStateList
        get() = ColorStateList.valueOf(primaryColorInt)

    val primaryColorAlphaStateList: ColorStateList
        get() = ColorStateList.valueOf(primaryColorAlpha)

    /**
     * The colour with its opacity scaled by ratio, e.g. 0.2f for a light shade of it.
     */
    fun getColorWithAlpha(color: Int, ratio: Float): Int =
        Color.argb((Color.alpha(color) * ratio).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
}
