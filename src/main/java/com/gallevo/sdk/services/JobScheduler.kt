package com.gallevo.sdk.services

/** The SDK's periodic jobs; each keeps the time it last ran under its own preference key. */
object JobScheduler {
    enum class JobType(private val timestampKey: String) {
        UPLOAD("gallevo_last_upload_job_timestamp"),
        CLEANUP("gallevo_last_cleanup_job_timestamp"),
        LAME_DUCK_WATERMARK("gallevo_last_lame_duck_watermark_timestamp"),
        KILL_SWITCH_POLLER("gallevo_last_kill_switch_poller_timestamp"),
        RESET_CONNECTIONS("gallevo_last_reset_connections_timestamp"),
        SDK_HEALTH("gallevo_last_sdk_health_timestamp");

        fun getTimestampKey(): String = timestampKey
    }
}
