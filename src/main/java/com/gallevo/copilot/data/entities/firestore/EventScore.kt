package com.gallevo.copilot.data.entities.firestore

/**
 * Distance-weighted average grade of each kind of event; -1 when none was graded.
 */
data class EventScore(
    var hardBrake: Float = -1f,
    var phoneUse: Float = -1f,
    var rapidAcceleration: Float = -1f,
    var hardTurn: Float = -1f,
    var overSpeeding: Float = -1f
)
