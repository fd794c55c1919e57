// Stand-in for the Gallevo SDK backend's key check, which can't be had here: a company's sdk_key from
// BackendData is good, and answers with the SDK configuration.
package com.gallevo.stubs.backend

import com.gallevo.sdk.thrift.LogLevel
import com.gallevo.sdk.thrift.LoggingConfig
import com.gallevo.sdk.thrift.SdkConfig
import com.google.gson.JsonParser
import com.microsoft.thrifty.protocol.BinaryProtocol
import com.microsoft.thrifty.transport.BufferTransport
import java.util.Base64

class SdkEndpoints(private val server: BackendServer) {
    val routes = listOf(Route("POST", "v1/sdk/authenticate", ::authenticate))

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
            .loggingConfig(LoggingConfig.Builder().logLevel(LogLevel.Info).build()).build()
        val transport = BufferTransport()
        config.write(BinaryProtocol(transport))
        return Reply.json(200, "success" to true, "status" to "OK",
            "sdk_config" to Base64.getEncoder().encodeToString(transport.b.readByteArray()))
    }
}
