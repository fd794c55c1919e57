/*
 * Room entity keyed by a String id, with integer message, icon and color.
 */
package com.gallevo.copilot.data.entities
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NotificationMessage(
    @PrimaryKey var id: String,
    var message: Int,
    var icon: Int,
    var color: Int
)
