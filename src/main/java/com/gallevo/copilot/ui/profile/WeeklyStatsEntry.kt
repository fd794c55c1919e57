/*
 * BarEntry subtype used for weekly bars, passing x and y straight through.
 */
package com.gallevo.copilot.ui.profile

import com.github.mikephil.charting.data.BarEntry

class WeeklyStatsEntry(x: Float, y: Float): BarEntry(x, y)
