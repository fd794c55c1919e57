/*
 * Key names for the initial props that ReactBaseActivity hands to the React Native app.
 */
@file:JvmName("ReactBaseActivityKt")

package com.gallevo.copilot.react

const val FIRSTNAME = "firstName"

const val LASTNAME = "lastName"

const val ISDEMO = "isDemo"

const val LOCATION = "location"

const val ISOCOUNTRYCODE = "isoCountryCode"

const val PRIMARYCOLOR = "primaryColor"

const val SECONDARYCOLOR = "secondaryColor"
