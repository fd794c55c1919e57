package com.gallevo.sdk.data

import com.gallevo.sdk.diagnostics.SdkHelper

/** A record that goes with the SDK's uploads. */
open class UploadableRecord : RecordBase() {
    /** The record's time and its data fields, by field name. */
    open fun asMapForUpload(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        map["timestamp"] = timestamp
        for (field in SdkHelper.getDataPointFields(javaClass)) {
            field.isAccessible = true
            field.get(this)?.let { map[field.name] = it }
        }
        return map
    }

    /** About what the record takes in an upload: eight bytes a value. */
    open fun uploadSizeBytes(): Int = asMapForUpload().size * java.lang.Long.BYTES
}
