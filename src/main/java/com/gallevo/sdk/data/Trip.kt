package com.gallevo.sdk.data

import com.gallevo.sdk.thrift.ZDRTripType

/** A finished trip as the SDK records it: from timestamp to timestampEnd, with what the analysis made of it. */
class Trip : UploadableRecord() {
    @JvmField var timestampEnd: Long = 0
    @JvmField var driveId: String = ""
    @JvmField var distanceMeters: Double = 0.0
    @JvmField var tripTypeV2: ZDRTripType? = null
    @JvmField var endReason: String? = null
    @JvmField var vehicleId: String? = null
    @JvmField var feedbackCategory: String? = null
}
