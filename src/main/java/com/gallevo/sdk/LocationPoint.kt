package com.gallevo.sdk

/** A place on the earth, in degrees. */
open class LocationPoint(val latitude: Double, val longitude: Double) : java.io.Serializable
