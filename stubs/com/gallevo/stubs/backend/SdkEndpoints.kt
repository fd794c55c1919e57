// Stand-in for the Gallevo SDK backend's key check and debug-data uploads, which can't be had here: a
// company's sdk_key from BackendData is good, and answers with the SDK configuration (its event
// detectors, log and upload rules); uploads under a good key are read, checked and kept.
package com.gallevo.stubs.backend

import com.gallevo.sdk.thrift.AlternateUploadPolicy
import com.gallevo.sdk.thrift.DebugDataConfig
import com.gallevo.sdk.thrift.EventDetector
import com.gallevo.sdk.thrift.EventDetectorConfig
import com.gallevo.sdk.thrift.EventType
import com.gallevo.sdk.thrift.FeatureConfig
import com.gallevo.sdk.thrift.Identifier
import com.gallevo.sdk.thrift.IdentifierList
import com.gallevo.sdk.thrift.LogLevel
import com.gallevo.sdk.thrift.LogUploadConfig
import com.gallevo.sdk.thrift.LoggingConfig
import com.gallevo.sdk.thrift.SdkConfig
import com.gallevo.sdk.thrift.UploadPolicy
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.microsoft.thrifty.protocol.BinaryProtocol
import com.microsoft.thrifty.transport.BufferTransport
import java.util.Base64
import java.util.zip.GZIPInputStream

class SdkEndpoints(private val server: BackendServer) {
    val routes = listOf(Route("POST", "v1/sdk/authenticate", ::authenticate), Route("POST", "v1/debug_data", ::debugData))

    /**
     * Body {"sdk_key", "driver_id", "sdk_version", "platform"}. A company's sdk_key answers 200
     * {"success": true, "status": "OK", "sdk_config": Base64 of the Thrift-binary SdkConfig}; any
     * other key 401 {"success": false, "error": …}.
     */
    private fun authenticate(request: Request): Reply {
        server.keep(request.path, request.bodyText())
        val body = JsonParser.parseString(request.bodyText().ifBlank { "{}" }).asJsonObject
        val key = body.get("sdk_key")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        server.data.companyBySdkKey(key) ?: return Reply.error(401, "invalid sdk key")
        val config = SdkConfig.Builder().version(3)
            .loggingConfig(LoggingConfig.Builder().logLevel(LogLevel.Info).retentionDays(7).build())
            .features(FeatureConfig.Builder().detectorConfig(EventDetectorConfig.Builder().detectors(DETECTORS.map { (name, type) ->
                EventDetector.Builder().name(name).eventType(type).enabled(true).prod(true).build()
            }).build()).build())
            .logUploadConfig(LogUploadConfig.Builder().saveConfig(true).logLevel(LogLevel.Info)
                .uploadPolicy(UploadPolicy.Always).alternateUploadPolicy(AlternateUploadPolicy.Always).build())
            .debugDataConfig(DebugDataConfig.Builder().feedbackEnabled(true).debugTypeIds(IdentifierList.Builder()
                .identifiers(DEBUG_TYPES.map { Identifier.Builder().id(it).build() }).build()).build())
            .build()
        val transport = BufferTransport()
        config.write(BinaryProtocol(transport))
        return Reply.json(200, "success" to true, "status" to "OK",
            "sdk_config" to Base64.getEncoder().encodeToString(transport.b.readByteArray()))
    }

    /**
     * The SDK's uploads, under its key in X-Sdk-Key (else 401). encoding_format=gzjson: a gzipped
     * {"type": "SdkLog", "key": {…}, "value": "[log entries as JSON]"}; encoding_format=json: a JSON
     * array of {"type", "key", "value"}. Answers 200 {"success": true, "points": entries read}, or 400
     * when the body is not of that form. What was read is kept as JSON text under the path.
     */
    private fun debugData(request: Request): Reply {
        server.data.companyBySdkKey(request.header("X-Sdk-Key").orEmpty()) ?: return Reply.error(401, "invalid sdk key")
        val text = try {
            when (request.query["encoding_format"]) {
                "gzjson" -> GZIPInputStream(request.body.inputStream()).readBytes().toString(Charsets.UTF_8)
                "json" -> request.bodyText()
                else -> return Reply.error(400, "unknown encoding_format")
            }
        } catch (e: java.io.IOException) {
            return Reply.error(400, "body is not gzip: $e")
        }
        val points = try {
            val json = JsonParser.parseString(text)
            val items = if (json.isJsonArray) json.asJsonArray else JsonArray().apply { add(json) }
            items.sumOf { item -> pointsOf(item.asJsonObject.get("type").asString, item.asJsonObject.get("value")) }
        } catch (e: RuntimeException) {
            return Reply.error(400, "not a debug data upload: $e")
        }
        server.keep(request.path, text)
        return Reply.json(200, "success" to true, "points" to points)
    }

    /** An SdkLog's value is a JSON array in a string: its entries count; any other entry is one point. */
    private fun pointsOf(type: String, value: JsonElement): Int =
        if (type == "SdkLog") JsonParser.parseString(value.asString).asJsonArray.size() else 1

    companion object {
        /** The SDK's own detectors and the events they find. */
        private val DETECTORS = listOf("sdk_hard_brake_v1" to EventType.HardBrake, "sdk_speeding_v1" to EventType.OverSpeeding,
            "sdk_phoneuse_v1" to EventType.PhoneUse, "sdk_phone_tap_v1" to EventType.PhoneTap,
            "sdk_stop_sign_v1" to EventType.StopSignViolation, "sdk_collision_v1" to EventType.Accident)
        /** The debug data kinds that are uploaded. */
        private val DEBUG_TYPES = listOf("drive_feedback", "collision", "stop_sign_violation")
    }
}
