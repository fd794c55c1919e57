package com.gallevo.sdk.utilities

/** The backend's answer to the SDK key check: whether the key is good, and the SDK configuration it sends. */
class AuthenticationResponse(
    @JvmField val successful: Boolean,
    @JvmField val status: ResponseStatus,
    @JvmField val binarySdkConfig: ByteArray?,
    @JvmField val message: String?
)

enum class ResponseStatus {
    OK,
    INVALID_KEY,
    NETWORK_ERROR,
    SERVER_ERROR
}
