/*
 * Rounds floats to two decimals by scaling: 1.236f gives 1.24f.
 */
package com.gallevo.copilot.utils

import kotlin.math.roundToInt

object MathUtils {

    fun round(value: Float): Float {
        return (value * 100).roundToInt() / 100f
    }

}
