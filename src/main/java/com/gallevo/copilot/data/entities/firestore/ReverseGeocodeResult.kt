/*
 * Holds nullable start and end address strings from reverse geocoding.
 */
package com.gallevo.copilot.data.entities.firestore

data class ReverseGeocodeResult(val startAddress: String?, val endAddress: String?)
