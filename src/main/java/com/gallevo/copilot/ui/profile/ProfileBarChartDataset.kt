/*
 * Supplies per-bar gradient fills for a profile bar chart, choosing colors from the card type and,
 * for score cards, from each bar's own y value. The charting library calls getGradientColor for
 * each bar index while drawing, and getEntryIndex to find an entry in the list given to the
 * constructor.
 */
package com.gallevo.copilot.ui.profile

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.model.GradientColor
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.ProfileCardType
import com.gallevo.onboarding.ui.DefaultAppTheme

class ProfileBarChartDataset(val yVals: MutableList<BarEntry>, label: String,
                             val context: Context, val cardType: ProfileCardType): BarDataSet(yVals, label) {
    /**
     * Builds a new GradientColor on every call. The first color is a faded copy of the second, so
     * each bar runs from translucent to solid in one hue. An index outside values throws rather
     * than falling back.
     */
    override fun getGradientColor(index: Int): GradientColor {
        return when (cardType) {
            // Trip and distance bars ignore their value and use the theme primary color, starting
            // at 20% opacity.
            ProfileCardType.TRIP,
            ProfileCardType.DISTANCE -> {
                GradientColor(
                    DefaultAppTheme.getColorWithAlpha(DefaultAppTheme.primaryColorInt, 0.2f),
                    DefaultAppTheme.primaryColorInt
                )
            }
            else -> {
                // Score bars: green above 90, yellow from 72 to 90, red below
                when {
                    this.values[index].y > 90 -> {
                        GradientColor(
                            DefaultAppTheme.getColorWithAlpha(
                                ContextCompat.getColor(context, R.color.ZG400),
                                0.4f
                            ),
                            DefaultAppTheme.getColorWithAlpha(
                                ContextCompat.getColor(context, R.color.ZG400),
                                1.0f
                            )
                        )
                    }
                    // Because the green test runs first, a score of exactly 90 fails it and lands
                    // here as yellow. A score of 72.0 is also yellow, while 71.9 falls to red.
                    this.values[index].y.toDouble() in 72.0..90.0 -> {
                        GradientColor(
                            DefaultAppTheme.getColorWithAlpha(
                                ContextCompat.getColor(context, R.color.Y400),
                                0.4f
                            ),
                            DefaultAppTheme.getColorWithAlpha(
                                ContextCompat.getColor(context, R.color.Y400),
                                1.0f
                            )
                        )
                    }
                    else -> {
                        // Any value not caught above, including negatives and NaN, is drawn red.
                        GradientColor(
                            DefaultAppTheme.getColorWithAlpha(
                                ContextCompat.getColor(context, R.color.R400),
                                0.4f
                            ),
                            DefaultAppTheme.getColorWithAlpha(
                                ContextCompat.getColor(context, R.color.R400),
                                1.0f
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Searches the constructor's list rather than the base set's values, and returns -1 when e is
     * null or absent.
     */
    override fun getEntryIndex(e: BarEntry?): Int {
        return yVals.indexOf(e)
    }
}
