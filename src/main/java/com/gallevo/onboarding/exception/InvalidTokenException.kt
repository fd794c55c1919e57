/*
 * Signals a rejected login token; login throws it on HTTP 400.
 */
package com.gallevo.onboarding.exception

class InvalidTokenException : Exception()
