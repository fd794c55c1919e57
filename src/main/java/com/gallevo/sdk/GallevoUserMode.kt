package com.gallevo.sdk

/** Whether the phone's owner drove or rode along. */
enum class GallevoUserMode(val value: Int) {
    DRIVER(1),
    PASSENGER(2)
}
