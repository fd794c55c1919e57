/*
 * Installs Timber trees at startup: dev builds print to logcat, other builds report to
 * Crashlytics, and every build also feeds the SDK logger.
 */
package com.gallevo.copilot.utils.logging

import com.gallevo.copilot.BuildConfig
import timber.log.Timber

class LoggerManager {
    companion object {
        /**
         * Each call plants new trees, so calling it twice duplicates every log line.
         */
        fun initLogger() {
            if (BuildConfig.DEV) {
                Timber.plant(Timber.DebugTree())
            } else {
                Timber.plant(CrashlyticsTree())
            }
            Timber.plant(GallevoSdkLogTree())
        }
    }
}
