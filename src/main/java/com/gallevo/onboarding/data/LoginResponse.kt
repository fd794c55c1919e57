/*
 * Gson model of a login reply bundling company, user and remote-config data; success maps from the
 * same-named key.
 */
package com.gallevo.onboarding.data

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("company_info") val companyInfo: CompanyInfo?,
    @SerializedName("user_info") val userInfo: UserInfo,
    @SerializedName("remote_config") val remoteConfig: RemoteConfig?,
    val success: Boolean
)
