package com.gallevo.sdk.data

/** A record the SDK keeps, stamped with the time it stands for (ms since the epoch). */
open class RecordBase {
    @JvmField
    var timestamp: Long = 0
}
