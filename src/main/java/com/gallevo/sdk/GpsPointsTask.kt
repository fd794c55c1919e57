package com.gallevo.sdk

import android.content.Context
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.diagnostics.SdkDataProvider
import kotlin.coroutines.Continuation

/**
 * Reads GPS records between timestamp and timestampEnd, at most limit of them, off the caller's
 * thread.
 */
internal class GpsPointsTask(private val continuation: Continuation<List<GPS>>,
                    private val context: Context,
                    private val timestamp: Long, private val timestampEnd: Long, private val limit: Int) :
    Runnable {
  override fun run() {
    // A missing data provider or data files gives an empty list rather than null; a failure
    // resumes the caller with its exception.
    continuation.resumeWith(runCatching {
      val sdkProvider = SdkDataProvider.getDataProvider(context)
      val gpsPointsAll: List<GPS> = sdkProvider?.dataFiles?.getRecords(GPS::class.java, timestamp,
        timestampEnd, limit) ?: emptyList()
      gpsPointsAll
    })

  }
  }
