/*
 * Key and separator used by SplashViewModel to parse the Branch token parameter.
 */
package com.gallevo.onboarding.ui.splash

internal const val TOKEN_KEY = "token"

internal const val DELIMITER = ":"
