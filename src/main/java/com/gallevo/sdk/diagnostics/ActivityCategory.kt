package com.gallevo.sdk.diagnostics

/** Kinds of activity the drive states tell apart. In a vehicle, stopped, tilting and unknown all keep a drive going. */
object ActivityCategory {
    enum class Category(private val value: Int) {
        VEHICLE(0),
        ON_FOOT(1),
        ON_BICYCLE(2),
        STILL(3),
        TILTING(4),
        UNKNOWN(5);

        fun getValue(): Int = value
    }
}
