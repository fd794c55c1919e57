package com.gallevo.sdk.diagnostics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.thrift.MetricType;
import com.gallevo.sdk.utilities.FileStorageUtils;
import com.gallevo.sdk.utilities.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for generating the cpu metric summaries.
 * This class listens for cpu metric messages that are sent by other classes
 * that need to track the cpu. It aggregates these messages and stores them.
 * The aggregated stats are returned and reset on flush.
 */
public class CpuMetricGenerator extends MetricGenerator {

  private static final String TAG = "CPUMetricGenerator";
  private static final List<String> WAKE_LOCK_EVENTS =
      Collections.singletonList("wake_lock_event");

  private int acquisitionCount;
  private long totalDuration;
  private long averageDuration;
  private Context context;

  private static final String CPU_METRIC_FILENAME = "gallevo_cpu_metrics";

  /**
   * Constructor for CpuMetricGenerator.
   * @param context is the context.
   */
  CpuMetricGenerator(Context context) {
    this.context = context;
    // The file is prepared before loadFields tries to read it.
    FileStorageUtils.prepareFile(context, CPU_METRIC_FILENAME);
    loadFields();
  }

  /**
   * Method to read the stored fields from the metric file.
   */
  private void loadFields() {
    JSONObject jsonObject = FileStorageUtils.readJson(context, CPU_METRIC_FILENAME);
    // With no stored JSON, all counters stay at zero.
    if (jsonObject == null) {
      return;
    }
    try {
      // Fields are read in order, so a missing later key leaves the earlier values loaded and the
      // rest unchanged.
      acquisitionCount = jsonObject.getInt("numAcquisitions");
      averageDuration = jsonObject.getLong("averageDuration");
      totalDuration = jsonObject.getLong("totalDuration");
    } catch (JSONException e) {
      Logger.log(
          TAG,
          "loadGeneratorFields",
          "Couldn't retrieve CPU metrics from file " + e.getMessage());
    }
  }

  /**
   * Method to store the cached fields.
   */
  private void saveFields() {
    JSONObject jsonObject = new JSONObject();
    try {
      // These keys must match the ones loadFields reads.
      jsonObject.put("numAcquisitions", acquisitionCount);
      jsonObject.put("averageDuration", averageDuration);
      jsonObject.put("totalDuration", totalDuration);
    } catch (JSONException e) {
      Logger.log(
          TAG,
          "writeToFile",
          "Unable to add CPU metric fields to file: " + e.getMessage());
      // Returning here skips the write, so an incomplete object never replaces the stored file.
      return;
    }

    try {
      FileStorageUtils.writeFile(
          context,
          CPU_METRIC_FILENAME,
          jsonObject.toString().getBytes());
    } catch (IOException e) {
      Logger.log(
          TAG,
          "writeToFile",
          "Unable to write cpu metric to file: " + e.getMessage());
    }
  }

  /**
   * Method to utilize and store the metric fields upon receiving the intent.
   * @param intent received.
   */
  @Override
  void handleIntent(Intent intent) {
    if (intent.getAction().equals("wake_lock_event")) {
      // A missing duration extra counts as a zero-length acquisition, and the count still goes up.
      long duration = intent.getLongExtra("wake_lock_duration", 0);

      acquisitionCount++;
      totalDuration += duration;

      // This uses integer division, so a total of 10 over 3 acquisitions stores 3. The count is at
      // least 1 here.
      averageDuration = totalDuration / acquisitionCount;

      // Saving on every event keeps the totals across process restarts.
      saveFields();
    }
  }


  /**
   * Method to return the stored metrics,
   * resetting the fields in memory and the file.
   * @return the JsonObject corresponding to the metrics.
   */
  @Override
  JSONObject flushMetrics() {
    // The summary is read before the reset, so it holds the pre-flush values. It is null if the
    // file can't be read. Afterwards the file holds zeros.
    JSONObject summary = FileStorageUtils.readJson(context, CPU_METRIC_FILENAME);
    acquisitionCount = 0;
    averageDuration = 0;
    totalDuration = 0;
    saveFields();

    return summary;
  }

  /**
   * Method to return the list of metric intent event names.
   */
  @Override
  List<String> getEventNames() {
    return WAKE_LOCK_EVENTS;
  }

  @Override
  MetricType getMetricType() {
    return MetricType.CPU;
  }

  /**
   * Method to delete the file corresponding to the metric.
   */
  @Override
  void deleteMetricFile() {
    File metricFile = new File(FileStorageUtils.getFilesDirectory(context), CPU_METRIC_FILENAME);
    // A failed delete is only logged and not reported to the caller.
    if (!metricFile.delete()) {
      Logger.e(
          TAG, "deleteMetricFile", "Unable to delete file: " + metricFile.getName());
    }
  }
}
