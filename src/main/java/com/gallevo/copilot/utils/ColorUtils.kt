/*
 * Maps driving scores to color resource ids, checking score bands top-down so the first matching
 * branch wins.
 */
package com.gallevo.copilot.utils

import com.gallevo.copilot.R

fun getDrivingHabitScoreColor(score: Float): Int {
    return when {
        // Scores of 4 and above take ZG400; negative scores fall through to else.
        score >= 4 -> R.color.ZG400
        (score >= 3F && score <= 3.9F) -> R.color.Y500
        (score >= 0F && score <= 2.9F) -> R.color.R300
        else -> R.color.G600
    }
}

fun getProgressCircleColor(score: Int): Int {
    // Same bands as getScoreColor below except that the middle band uses Y400: 95 gives ZG400, 80
    // gives Y400, 50 gives R400.
    return when {
        (score > 90) -> R.color.ZG400
        (72 <= score && 90 >= score) -> R.color.Y400
        (0 <= score && 71 >= score) -> R.color.R400
        else -> R.color.G600
    }
}

fun getScoreColor(score: Int): Int {
    return when {
        score > 90 -> R.color.ZG400
        72 <= score && 90 >= score -> R.color.Y500
        0 <= score && 71 >= score -> R.color.R400
        else -> R.color.G600
    }
}
