/*
 * Reports how an SDK call went: the two factory methods are the only way to build a result, so a
 * success never carries an error code, and an error always has both a code and a message;
 * GallevoOperationCallback hands the result back.
 */
package com.gallevo.sdk

enum class GallevoErrorCode {
    SDK_NOT_SETUP,
    INVALID_VALUE_FOR_TRIP_PARAMETER,
    INVALID_SDK_KEY,
    NETWORK_ERROR,
    INVALID_DRIVER_ID,
    MANUAL_DRIVE_ERROR
}

/** Whether an SDK call did what it was asked, and why not. */
class GallevoOperationResult private constructor(
    val isSuccess: Boolean,
    val errorCode: GallevoErrorCode?,
    val errorMessage: String?
) {
    override fun toString() = if (isSuccess) "Success" else "Error($errorCode: $errorMessage)"

    companion object {
        @JvmStatic
        fun createSuccess() = GallevoOperationResult(true, null, null)

        @JvmStatic
        fun createError(code: GallevoErrorCode, message: String) = GallevoOperationResult(false, code, message)
    }
}

fun interface GallevoOperationCallback {
    fun onCompletion(result: GallevoOperationResult)
}
