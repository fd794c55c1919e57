package com.gallevo.sdk

import java.io.Serializable

/** A drive as known when it ends, before the SDK's analysis. */
open class EstimatedDriveInfo : DriveInfo()

/** A drive after the SDK's analysis: with its events, ratings and score. */
open class AnalyzedDriveInfo : DriveInfo()

/** A drive has started. */
class DriveStartInfo(
    val driveId: String,
    val startTimeMillis: Long,
    val trackingId: String?,
    val startLocation: LocationPoint?
) : Serializable {
    override fun toString() = "DriveStartInfo(driveId=$driveId, startTimeMillis=$startTimeMillis, trackingId=$trackingId)"
}

/** A drive that looked over goes on. */
class DriveResumeInfo(val driveId: String, val startTimeMillis: Long, val trackingId: String?) : Serializable {
    override fun toString() = "DriveResumeInfo(driveId=$driveId, startTimeMillis=$startTimeMillis, trackingId=$trackingId)"
}

enum class GallevoAccidentConfidence {
    LOW,
    MEDIUM,
    HIGH
}

/** A collision found during a drive. */
class AccidentInfo : Serializable {
    var accidentId: String = ""
    var driveId: String = ""
    var sessionId: String = ""
    var timestampMillis: Long = 0
    var location: LocationPoint? = null
    var confidence: GallevoAccidentConfidence = GallevoAccidentConfidence.LOW
}
