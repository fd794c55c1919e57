package com.gallevo.copilot.data.entities.firestore

/**
 * A failed processing step of a trip, kept in its document with the time it happened.
 */
data class Error(val message: String = "", val timestamp: Long = 0)
