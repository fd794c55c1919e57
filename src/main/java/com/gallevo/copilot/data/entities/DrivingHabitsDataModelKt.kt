/*
 * Defines the placeholder that DrivingHabitsDataModel treats as a zero score.
 */
@file:JvmName("DrivingHabitsDataModelKt")

package com.gallevo.copilot.data.entities

const val HYPHEN = "-"
