package com.gallevo.sdk.diagnostics;

import android.content.Intent;

import com.gallevo.sdk.thrift.MetricType;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * A source of one kind of metric for the SDK's health report. Generators fill in the part of this
 * API their metric needs; the rest does nothing.
 */
abstract class MetricGenerator {
  abstract MetricType getMetricType();

  public JSONObject generateMetric() {
    return null;
  }

  public List<String> getMetricNames() {
    return Collections.emptyList();
  }

  public void onIntent(Intent intent) {}

  public void reset() {}

  void handleIntent(Intent intent) {}

  JSONObject flushMetrics() {
    return null;
  }

  List<String> getEventNames() {
    return Collections.emptyList();
  }

  void deleteMetricFile() {}

  List<String> getFileNames() {
    return Collections.emptyList();
  }

  JSONObject buildMetric() {
    return null;
  }
}
