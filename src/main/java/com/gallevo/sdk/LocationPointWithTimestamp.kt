package com.gallevo.sdk

/** A place passed during a drive and when it was passed. */
class LocationPointWithTimestamp(val location: LocationPoint, val timestampMillis: Long) : java.io.Serializable
