package com.gallevo.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the login answer describes them; the names and contacts may be absent.
 */
data class UserInfo(
    @SerializedName("user_id") val userId: String,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("firebase_token") val firebaseToken: String
)
