/*
 * Holds only the success flag from the response to an invite request.
 */
package com.gallevo.onboarding.data

data class RequestAnInviteResponse (
  val success: Boolean
)
