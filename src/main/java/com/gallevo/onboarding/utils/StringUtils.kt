package com.gallevo.onboarding.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64

import androidx.core.text.HtmlCompat

import com.gallevo.onboarding.R

import java.text.DecimalFormat

class StringUtils {
    companion object {

        const val UTF_8: String = "UTF-8"


        /**
         * Convenience method to decode a Base64 [text] into [UTF_8] String
         *
         * @param text the base64 encoded [String] to be decoded
         * @return A human readable [String]
         */
        fun decodeBase64(text: String): String {
            // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
            val data = Base64.decode(text, Base64.DEFAULT)
            // Byte sequences that are not valid UTF-8 are replaced, not rejected.
            return String(data, Charsets.UTF_8)
        }

        /**
         * Returns a formatted miles string with label.
         * @param speed Speed to be formatted.
         * @return formatted string with miles
         */
        fun getMilesLabel(speed: Double): String {
            // At most one decimal and no trailing zero: 42.0 gives "42 mph", 42.56 gives "42.6
            // mph", 0.5 gives ".5 mph". The separator follows the default locale.
            return DecimalFormat("###.#").format(speed) + " mph"
        }

        /**
         * fun to return kilometers label.
         *
         * @param speed the speed for which label is returned
         * @return the speed and the metric km/h returned
         */
        fun getKmLabel(speed: Float): String {
            // Same pattern as getMilesLabel, e.g. 80.25f gives "80.2 km/h" or "80.3 km/h"
            // depending on float rounding.
            return DecimalFormat("###.#").format(speed) + " km/h"
        }

        /**
         * Get Event Duration Label from milliseconds.
         * @param context    Context
         * @param time Time in Milliseconds
         * @return String with the minutes and seconds filled in
         */
        fun getEventDurationLabel(context: Context, time: Long): String {
            // Minutes are not capped at 60 and both parts truncate: 125000 ms gives 2 and 5,
            // 3725000 ms gives 62 and 5.
            val minutes = time / (60 * 1000)
            val seconds = time / 1000 % 60
            return context.getString(R.string.duration_template, minutes, seconds)
        }

        /**
         * Convenience method for compatibility to use fromHtml method
         * based on build version.
         *
         * @param text Text to be converted to spanned
         * @return Spanned version of text
         */
        fun getSpannedText(text: String): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            } else {
                HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }
}
