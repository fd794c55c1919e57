/*
 * Groups three integer fields and two strings that describe one driving event for display.
 */
package com.gallevo.copilot.data.entities

data class DrivingEventDataModel(
    val topBarColor: Int,
    val eventIcon: Int,
    val eventName: Int,
    val eventScore: String,
    val eventDescription: String
)
