/*
 * Defines header names for the service interfaces. It also builds a fixed map of build number,
 * device maker and model, and OS SDK level, which callers send as default headers.
 */
@file:JvmName("GallevoExperimentalServiceKt")

package com.gallevo.copilot.data.network.service

import android.os.Build
import com.gallevo.sdk.Gallevo

const val BUILD_NUMBER_HEADER = "X-Build-Number"

const val DEVICE_TYPE_HEADER = "X-Device-Type"

const val DEVICE_OS_VERSION_HEADER = "X-Device-Os-Version"

const val AUTHORIZATION_HEADER = "Authorization"

const val APP_VERSION_HEADER = "X-App-Version"

const val APP_BUNDLE_ID_HEADER = "X-App-Bundle-Id"

/**
 * Read once, when this file's class is first loaded, then fixed for the process. For example,
 * maker Acme and model X1 give "Acme-X1".
 */
val headerMap = mapOf<String, String>(
    Pair(BUILD_NUMBER_HEADER, Gallevo.getBuildVersion()),
    Pair(DEVICE_TYPE_HEADER, "${Build.MANUFACTURER}-${Build.MODEL}"),
    Pair(DEVICE_OS_VERSION_HEADER, "${Build.VERSION.SDK_INT}")
)
