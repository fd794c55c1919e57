/*
 * Mutable leaderboard row model whose defaults allow building it with no arguments.
 */
package com.gallevo.copilot.ui.leaderboard

import com.gallevo.copilot.data.entities.firestore.EventScore

data class LeaderBoardAdapterData(
    var startDate: String = "",
    var createdDate: String ="",
    var timestamp: Long = -1L,
    var driverId: String = "",
    var driverName: String = "",
    var score: Int = 0,
    var eventScore: EventScore = EventScore(),
    var tripCount: Int = 0,
    var totalDistance: Float = 0f,
    var scoreDifference: Int = 0,
    var previousRank: Int = 0
)
