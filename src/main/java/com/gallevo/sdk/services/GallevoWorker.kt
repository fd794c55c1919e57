package com.gallevo.sdk.services

/** The SDK's background work. */
class GallevoWorker {
    enum class WorkResult {
        SUCCESS,
        FAILURE,
        RETRY
    }
}
