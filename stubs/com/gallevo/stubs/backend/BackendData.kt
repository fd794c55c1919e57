// Stand-in for the Gallevo backend's own records, which can't be had here: the companies, users
// (with their login tokens and trips), invitations and remote config that BackendServer answers
// from, read from a JSON file (see BackendServer for where it is looked for).
package com.gallevo.stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.InputStreamReader

class BackendData(
    @SerializedName("remote_config") val remoteConfig: JsonObject? = null,
    val companies: List<Company>? = null,
    val users: List<User>? = null,
    val invitations: List<Invitation>? = null,
) {
    class Company(
        val id: String,
        @SerializedName("company_name") val companyName: String,
        @SerializedName("api_key") val apiKey: String?,
        @SerializedName("sdk_key") val sdkKey: String,
        /** When set, invitations of this company are resent only for this customer_app_name. */
        @SerializedName("app_name") val appName: String?,
        /** Overrides of the top-level remote_config for this company's users. */
        @SerializedName("remote_config") val remoteConfig: JsonObject?,
    )

    class User(
        @SerializedName("user_id") val userId: String,
        val company: String,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("last_name") val lastName: String?,
        val email: String?,
        val phone: String?,
        @SerializedName("login_token") val loginToken: String,
        /** A user with active false still owns the token, but login answers success false. */
        val active: Boolean?,
        /** Overrides of the company's remote config for this user alone. */
        @SerializedName("remote_config") val remoteConfig: JsonObject?,
        val trips: List<Trip>?,
    )

    class Trip(
        /** yyyy-MM-dd, compared with the start_date and end_date of a score request. */
        val date: String,
        @SerializedName("distance_km") val distanceKm: Double,
        val score: Double,
        /** Ratings 1..5 keyed hard_brake, phone_use, rapid_acceleration, hard_turn, overspeeding. */
        val events: Map<String, Double>?,
    )

    class Invitation(val email: String?, val phone: String?, val company: String)

    fun company(id: String): Company? = companies.orEmpty().firstOrNull { it.id == id }

    fun companyBySdkKey(key: String): Company? = companies.orEmpty().firstOrNull { it.sdkKey == key }

    fun userByToken(token: String): User? = users.orEmpty().firstOrNull { it.loginToken == token }

    fun user(userId: String): User? = users.orEmpty().firstOrNull { it.userId == userId }

    companion object {
        const val PROPERTY = "backend.data"
        const val DEFAULT_PATH = "stubs/backend-data.json"

        /**
         * Reads the file named by the system property backend.data, else stubs/backend-data.json
         * from the working directory, else backend-data.json on the class path.
         */
        fun load(path: String? = System.getProperty(PROPERTY)): BackendData {
            val file = File(path ?: DEFAULT_PATH)
            if (file.isFile) return file.reader(Charsets.UTF_8).use { Gson().fromJson(it, BackendData::class.java) }
            check(path == null) { "backend data file not found: ${file.absolutePath}" }
            val stream = BackendData::class.java.getResourceAsStream("/backend-data.json")
                ?: error("backend data not found: neither ${file.absolutePath} nor backend-data.json on the class path")
            return InputStreamReader(stream, Charsets.UTF_8).use { Gson().fromJson(it, BackendData::class.java) }
        }
    }
}
