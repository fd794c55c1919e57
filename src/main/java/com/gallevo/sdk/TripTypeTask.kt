package com.gallevo.sdk

import android.content.Context
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.diagnostics.SdkDataProvider
import com.gallevo.sdk.thrift.ZDRTripType
import kotlin.coroutines.Continuation

/**
 * Looks up the trip record at timestamp and hands back its tripTypeV2.
 */
internal class TripTypeTask(private val continuation: Continuation<ZDRTripType?>,
                   private val context: Context, private val timestamp: Long) :
  Runnable {
  override fun run() {
    // Resumes with null when there is no provider, no data files or no matching trip, and with
    // the exception on a failure.
    continuation.resumeWith(runCatching {
      val sdkProvider = SdkDataProvider.getDataProvider(context)
      val tripRecord: Trip? = sdkProvider?.dataFiles?.getRecord(Trip::class.java,
        timestamp)
      tripRecord?.tripTypeV2
    })

  }
}
