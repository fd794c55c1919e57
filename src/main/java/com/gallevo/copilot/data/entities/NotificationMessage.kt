package com.gallevo.copilot.data.entities

/**
 * All fields are vars, so equals and hashCode change after mutation.
 */
data class NotificationMessage(
    var id: String,
    var message: Int,
    var icon: Int,
    var color: Int
)
