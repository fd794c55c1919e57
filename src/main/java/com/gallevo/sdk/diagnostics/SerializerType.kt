package com.gallevo.sdk.diagnostics

import org.json.JSONObject
import java.nio.ByteBuffer

/** How data points are written for upload. EMBEDDED: the map as UTF-8 JSON text. */
enum class SerializerType(private val serializer: Serializer) {
    EMBEDDED(Serializer { buffer, map -> buffer.put(JSONObject(map).toString().toByteArray(Charsets.UTF_8)) });

    fun getSerializer(): Serializer = serializer

    fun interface Serializer {
        fun serialize(buffer: ByteBuffer, map: Map<String, Any>)
    }
}
