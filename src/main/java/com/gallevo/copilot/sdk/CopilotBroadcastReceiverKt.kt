/*
 * Holds one string constant, exposed to Java through CopilotBroadcastReceiverKt.
 */
@file:JvmName("CopilotBroadcastReceiverKt")

package com.gallevo.copilot.sdk

const val DRIVING_DETECTED = "driving_detected"
