/*
 * Uploads stored debug entries whose type is among the ids in the given DebugDataConfig, as one
 * JSON array posted to the debug data endpoint with the configured SDK key. Nothing is sent when
 * there are no entries, no Gallevo configuration, no matching entries, or when the job is
 * cancelled.
 */
package com.gallevo.sdk.diagnostics;

import android.content.Context;

import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.thrift.DebugDataConfig;
import com.gallevo.sdk.utilities.ApiClient;
import com.gallevo.sdk.utilities.Logger;

import java.util.List;
import java.util.Set;

import kotlinx.coroutines.Job;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugDataUploader {
  private final Context context;
  private final DebugDataStore debugDataStore;

  DebugDataUploader(final Context context, final DebugDataStore store) {
    this.context = context;
    this.debugDataStore = store;
  }

  void upload(DebugDataConfig debugDataConfig, Job job) {
    Set<String> debugTypeIds = SdkHelper.getStringIds(debugDataConfig.debugTypeIds);
    List<DebugDataStore.Entry> debugDatas = this.debugDataStore.getEntries();

    if (debugDatas.isEmpty()) {
      return;
    }

    GallevoConfiguration conf =
            GallevoSharedPreferences.getInstance(context).getGallevoConfiguration();
    if (conf == null) {
      return;
    }
    String sdkKey = conf.getSdkKey();

    JSONArray jsonArray = new JSONArray();
    // Tracks the newest timestamp among included entries only. With an entry at 100 of a listed
    // type and one at 200 of an unlisted type, it ends at 100.
    long maxTimestamp = 0L;
    for (DebugDataStore.Entry debugData: debugDatas) {
      String type = debugData.getType();
      if (debugTypeIds.contains(type)) {
        try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("type", debugData.getType());
          jsonObject.put("key", debugData.getKey());
          jsonObject.put("value", debugData.getValue());
          maxTimestamp = Math.max(maxTimestamp, debugData.getTimestamp());
          jsonArray.put(jsonObject);

          // Cancellation mid-loop drops the partly built array and leaves the uploaded marker
          // unchanged.
          if (job.isCancelled()) {
            return;
          }
        } catch (JSONException ex) {
          Logger.log("DebugDataUploader", "upload",
                  "UploadDebugData error:" + ex.getMessage());
        }
      }
    }

    if (jsonArray.length() == 0) {
      return;
    }

    if (job.isCancelled()) {
      return;
    }

    int statusCode = ApiClient.post(
            "debugData", context,
            "/v1/debug_data?encoding_format=json", jsonArray, sdkKey
    ).statusCode;

    if (statusCode == 200) {
      // Only a 200 response advances the store's uploaded marker to the newest included timestamp.
      // Any other status is only logged and leaves the marker where it was.
      this.debugDataStore.setUploadedUpTo(maxTimestamp);
      Logger.log("DebugDataUploader", "upload",
              "Uploaded debug data: %d points", jsonArray.length());
    } else {
      Logger.log("DebugDataUploader", "upload",
              "Debug data upload failed with status: %d", statusCode);
    }
  }
}
