/*
 * Gson model of company details; only apiKey is declared nullable, though Gson can leave any
 * absent key null.
 */
package com.gallevo.onboarding.data

import com.google.gson.annotations.SerializedName

data class CompanyInfo(
    @SerializedName("api_key") val apiKey: String?,
    @SerializedName("company_name") val companyName: String,
    @SerializedName("sdk_key") val sdkKey: String
)
