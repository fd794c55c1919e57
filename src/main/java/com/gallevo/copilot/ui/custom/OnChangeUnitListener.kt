/*
 * Callback that reports the measure unit a user picked.
 */
package com.gallevo.copilot.ui.custom

import com.gallevo.copilot.data.entities.MeasureUnits

interface OnChangeUnitListener {
  fun onUnitSelected(measureUnit: MeasureUnits)
}
