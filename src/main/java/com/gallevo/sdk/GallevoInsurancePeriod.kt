package com.gallevo.sdk

/** The insurance period a drive falls in, for drivers whose cover changes during work. */
enum class GallevoInsurancePeriod {
    PERIOD_1,
    PERIOD_2,
    PERIOD_3
}
