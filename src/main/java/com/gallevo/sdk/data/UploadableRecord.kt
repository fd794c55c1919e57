package com.gallevo.sdk.data

/** A record that goes with the SDK's uploads. */
open class UploadableRecord : RecordBase()
