/*
 * Lets Java callers log at four levels through static methods, all sent to the SDK Logger under
 * one fixed tag and method name.
 */
package com.gallevo.sdk

import com.gallevo.sdk.utilities.Logger
import kotlin.jvm.JvmStatic

object GallevoPrivateLogger {

    @JvmStatic
    fun e(message: String) {
        Logger.error("Copilot", "Copilot", message)
    }

    @JvmStatic
    fun d(message: String) {
        Logger.debug("Copilot", "Copilot", message)
    }

    @JvmStatic
    fun i(message: String) {
        Logger.info("Copilot", "Copilot", message)
    }

    @JvmStatic
    fun w(message: String) {
        Logger.warning("Copilot", "Copilot", message)
    }

}
