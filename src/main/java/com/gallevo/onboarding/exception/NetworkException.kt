package com.gallevo.onboarding.exception

/**
 * A request that could not reach the server, or that the server did not answer usefully.
 */
class NetworkException(message: String?, cause: Throwable? = null) : Exception(message, cause)
