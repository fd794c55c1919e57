package com.gallevo.sdk.data

/** An accelerometer reading (m/s² on the phone's axes), or a tick of the drive timeout with none. */
class Motion(@JvmField var timestamp: Long) {
    @JvmField var x: Float = 0f
    @JvmField var y: Float = 0f
    @JvmField var z: Float = 0f
}
