// Stand-in for the Gallevo onboarding backend (AuthService), which can't be had here: login by
// token and invitation resend, answered from BackendData.
package com.gallevo.stubs.backend

import com.google.gson.JsonObject
import java.util.Base64

class AuthEndpoints(private val server: BackendServer) {
    private val data get() = server.data

    val routes = listOf(
        Route("GET", "copilot/auth", ::login),
        Route("GET", "copilot/resend_invite", ::resendInvite),
        Route("GET", "branding/{company}/logo.png", ::logo),
    )

    /**
     * An unknown or missing X-Authentication token, or a user_id that is not the token's user, is
     * refused with 400 (the status AuthRepositoryRemote reads as an invalid token). A known token
     * of an inactive user answers 200 with success false and no company_info.
     */
    private fun login(request: Request): Reply {
        val token = request.header("X-Authentication")?.trim().orEmpty()
        val user = data.userByToken(token) ?: return Reply.error(400, "invalid token")
        val askedId = request.query["user_id"].orEmpty()
        if (askedId.isNotBlank() && askedId != "null" && askedId != user.userId) {
            return Reply.error(400, "token does not belong to user $askedId")
        }
        val company = data.company(user.company) ?: return Reply.error(500, "user ${user.userId} has no company ${user.company}")
        val active = user.active != false
        val userInfo = jsonOf(
            "user_id" to user.userId,
            "first_name" to user.firstName,
            "last_name" to user.lastName,
            "email" to user.email,
            "phone" to user.phone,
            // The app Base64-decodes this before handing it to FirebaseAuth.signInWithCustomToken.
            "firebase_token" to Base64.getEncoder().encodeToString("custom-token:${company.id}:${user.userId}".toByteArray()),
        )
        val companyInfo = jsonOf("api_key" to company.apiKey, "company_name" to company.companyName, "sdk_key" to company.sdkKey)
        return Reply.json(
            200,
            "company_info" to if (active) companyInfo else null,
            "user_info" to userInfo,
            "remote_config" to if (active) remoteConfig(request, company, user) else null,
            "success" to active,
        )
    }

    /** The top-level remote_config, overlaid by the company's and then the user's. */
    private fun remoteConfig(request: Request, company: BackendData.Company, user: BackendData.User): JsonObject {
        val config = JsonObject()
        for (layer in listOfNotNull(data.remoteConfig, company.remoteConfig, user.remoteConfig)) merge(config, layer)
        val branding = config.getAsJsonObject("branding") ?: JsonObject().also { config.add("branding", it) }
        if (!branding.has("resources_url_prefix")) {
            // Served by logo() below; the app appends "/logo.png".
            branding.addProperty("resources_url_prefix", request.serverUrl + "branding/" + company.id)
        }
        return config
    }

    private fun merge(into: JsonObject, layer: JsonObject) {
        for ((name, value) in layer.entrySet()) {
            val old = into.get(name)
            if (old is JsonObject && value is JsonObject) merge(old, value) else into.add(name, value.deepCopy())
        }
    }

    /**
     * user_id is an e-mail address or a phone number; success is true only when an invitation
     * holds it (e-mail without regard to case, phone by its digits) and, where the invitation's
     * company names an app_name, customer_app_name is that app.
     */
    private fun resendInvite(request: Request): Reply {
        val id = request.query["user_id"].orEmpty().trim()
        val appName = request.query["customer_app_name"].orEmpty()
        if (id.isEmpty()) return Reply.json(200, "success" to false)
        val digits = id.filter { it.isDigit() }
        val invitation = data.invitations.orEmpty().firstOrNull { inv ->
            val byEmail = inv.email != null && inv.email.equals(id, ignoreCase = true)
            val byPhone = inv.phone != null && digits.length >= 5 && inv.phone.filter { it.isDigit() } == digits
            val app = data.company(inv.company)?.appName
            (byEmail || byPhone) && (app == null || app.equals(appName, ignoreCase = true))
        }
        if (invitation != null) server.keep(request.path, request.query.toString())
        return Reply.json(200, "success" to (invitation != null))
    }

    /** A square PNG of the company's primary colour, the brand logo the app loads. */
    private fun logo(request: Request): Reply {
        val company = data.company(request.pathParams.getValue("company")) ?: return Reply.error(404, "no such company")
        val layers = listOfNotNull(data.remoteConfig, company.remoteConfig)
        val color = layers.mapNotNull { it.getAsJsonObject("branding")?.get("primary_color")?.asString }.lastOrNull() ?: "#808080"
        return Reply(200, "image/png", Png.square(64, Integer.parseInt(color.removePrefix("#").take(6), 16)))
    }
}

/** Writes a one-colour RGB PNG (signature, IHDR, IDAT, IEND chunks). */
internal object Png {
    fun square(size: Int, rgb: Int): ByteArray {
        val row = ByteArray(1 + size * 3) { i -> if (i == 0) 0 else (rgb shr (8 * (2 - (i - 1) % 3))).toByte() }
        val raw = java.io.ByteArrayOutputStream().apply { repeat(size) { write(row) } }.toByteArray()
        val out = java.io.ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        val header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array()
        chunk(out, "IHDR", header)
        val zipped = java.io.ByteArrayOutputStream()
        java.util.zip.DeflaterOutputStream(zipped).use { it.write(raw) }
        chunk(out, "IDAT", zipped.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: java.io.ByteArrayOutputStream, type: String, body: ByteArray) {
        val crc = java.util.zip.CRC32().apply { update(type.toByteArray()); update(body) }
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.size).array())
        out.write(type.toByteArray())
        out.write(body)
        out.write(java.nio.ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
    }
}
