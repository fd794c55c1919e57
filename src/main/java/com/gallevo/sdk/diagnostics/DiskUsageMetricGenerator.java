/*
 * Builds a storage-usage metric as JSON. It measures the database directory and each log-retention
 * level's log directory for the stored driver id, then reports the database size, a per-level log
 * size object and their sum. The class keeps no state between calls, so reset and handleIntent
 * have nothing to do and there are no files to list.
 */
package com.gallevo.sdk.diagnostics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.thrift.MetricType;
import com.gallevo.sdk.utilities.FileLocator;
import com.gallevo.sdk.utilities.FileUtility;
import com.gallevo.sdk.utilities.LogRetentionPolicy;
import com.gallevo.sdk.utilities.Logger;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiskUsageMetricGenerator extends MetricGenerator {
    private Context context;

    DiskUsageMetricGenerator(Context context) {
        this.context = context;
    }

    @Override
    List<String> getFileNames() {
        return Collections.emptyList();
    }

    @Override
    JSONObject buildMetric() {
        // The driver id picks the database directory and every log directory, so all reported
        // sizes belong to the same driver.
        String driverId = GallevoSharedPreferences.getInstance(context).getDriverId();
        File dbFileDir = DatabaseFileLocator.getDatabaseDirectory(context, driverId);
        long dbSizeInBytes = 0;
        try {
            dbSizeInBytes = FileUtility.getSize(dbFileDir);
        } catch (IllegalArgumentException e) {
            // size stays 0 when it cannot be measured
        }
        JSONObject sdkLogFilesSize = new JSONObject();
        long totalSizeInBytes = 0;
        // Each retention level adds one key, its enum name, to logSizeBytes, and its size also
        // goes into the running total.
        for (LogRetentionPolicy level : LogRetentionPolicy.values()) {
            File dir = FileLocator.getLevelLogDirectory(context, driverId, level);
            long sdkLogDirSize = 0;
            try {
                sdkLogDirSize = FileUtility.getSize(dir);
            } catch (IllegalArgumentException e) {
                // size stays 0 when it cannot be measured
            }
            try {
                sdkLogFilesSize.put(level.name(), sdkLogDirSize);
            } catch (JSONException je) {
                Logger.debug("DiskUsageMetricGenerator", "finalizeMetric",
                              "JsonException: " + je.getMessage(), new Object[0]);
            }
            totalSizeInBytes += sdkLogDirSize;
        }
        // Example: log levels of 200 and 300 bytes plus a 1000-byte database give totalSizeBytes
        // 1500.
        totalSizeInBytes += dbSizeInBytes;
        try {
            JSONObject diskUsage = new JSONObject();
            diskUsage.put("totalSizeBytes", totalSizeInBytes);
            diskUsage.put("dbSizeBytes", dbSizeInBytes);
            diskUsage.put("logSizeBytes", sdkLogFilesSize);
            return diskUsage;
        } catch (JSONException e) {
            Logger.debug("DiskUsageMetricGenerator", "finalizeMetric",
                          "Error occurred while obtaining the size of the DB on Phone: %s",
                          new Object[]{e.getMessage()});
        }
        // Reached only when building the final object throws, so the caller gets null rather than
        // a partial metric.
        return null;
    }

    @Override
    MetricType getMetricType() {
        return MetricType.StorageUsage;
    }

    @Override
    public void reset() {

    }

    @Override
    public void handleIntent(Intent intent) {

    }
}
