/*
 * Lists the three kinds of profile card: score, distance and trip.
 */
package com.gallevo.copilot.data.entities

enum class ProfileCardType {
    SCORE, DISTANCE, TRIP
}
