@file:JvmName("WalkThroughActivityKt")

package com.gallevo.onboarding.ui.walkthrough

/**
 * Intent extra key read in getDataFromPreviousScreen to set cameFromSettingPage.
 */
const val COMES_FROM_SETTINGS = "comes_from_settings"
