/*
 * Wraps an operation's outcome as a success flag plus an optional result or exception.
 */
package com.gallevo.copilot.data.entities

data class OperationResult<T>(
    var success: Boolean,
    var result: T? = null,
    var error: Exception? = null
)
