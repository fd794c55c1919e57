/*
 * Maps stored integer codes to distance units; getMeasureUnit falls back to KILOMETERS for any
 * unknown code.
 */
package com.gallevo.copilot.data.entities

enum class MeasureUnits(val value: Int) {
    MILES(1), KILOMETERS(2);

    companion object {
        fun getMeasureUnit(value : Int): MeasureUnits {
            return when(value) {
                MILES.value -> MILES
                KILOMETERS.value -> KILOMETERS
                else -> KILOMETERS
            }
        }
    }
}
