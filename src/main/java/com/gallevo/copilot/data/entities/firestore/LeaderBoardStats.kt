package com.gallevo.copilot.data.entities.firestore

/**
 * One driver's leaderboard entry for the week starting on startDate (also the document key).
 * timestamp is the week's start in GMT. Every field has a default, so the document store can
 * build it.
 */
data class LeaderBoardStats(
    var startDate: String? = null,
    var docId: String? = null,
    var timestamp: Long = 0,
    var driverId: String? = null,
    var driverName: String? = null,
    var tripCount: Int = 0,
    var eventScore: EventScore? = null,
    var score: Int = 0,
    var totalDistance: Float = 0f
)
