/*
 * Declares a bare exception type with no message, cause or fields.
 */
package com.gallevo.onboarding.exception

class NoInternetConnectionException : Exception()
