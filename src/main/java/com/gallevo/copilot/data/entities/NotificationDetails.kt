/*
 * Mutable holder for a notification's title, description and two button labels.
 */
package com.gallevo.copilot.data.entities

data class NotificationDetails(
    var title: String = "",
    var desc: String = "",
    var button1Text: String = "",
    var button2Text: String = ""
)
