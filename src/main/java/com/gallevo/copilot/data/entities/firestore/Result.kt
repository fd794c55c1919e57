/*
 * Generic outcome wrapper pairing a success flag with optional data or errors.
 */
package com.gallevo.copilot.data.entities.firestore

data class Result<T>(val success: Boolean, val data: T? = null, val error: List<Error>? = null)
