package com.gallevo.sdk

/** Where the phone was during a drive: value 1 means mounted in the vehicle. */
enum class GallevoPhonePosition(val value: Int) {
    UNKNOWN(0),
    MOUNTED(1),
    IN_HAND(2)
}
