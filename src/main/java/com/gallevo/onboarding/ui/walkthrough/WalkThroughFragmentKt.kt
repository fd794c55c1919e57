/*
 * Bundle keys written by newInstance and read back in onViewCreated.
 */
@file:JvmName("WalkThroughFragmentKt")

package com.gallevo.onboarding.ui.walkthrough

internal const val FRAGMENT_INFO = "screen_info"
internal const val POSITION = "position"
