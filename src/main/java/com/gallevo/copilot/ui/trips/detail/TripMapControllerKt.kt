/*
 * Holds the US country code used for the stop-sign check.
 */
@file:JvmName("TripMapControllerKt")

package com.gallevo.copilot.ui.trips.detail

import java.util.Locale

val US_COUNTRY_CODE = Locale.US.country
