/*
 * Builds a diagnostic metric that splits recognized-activity records from the last 24 hours into
 * those inside a recorded trip and those outside. generateMetric reads everything from the
 * DataFiles store on each call, so the generator keeps no state of its own, and its intent and
 * reset hooks do nothing.
 */
package com.gallevo.sdk.diagnostics;

import android.content.Intent;

import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.thrift.MetricType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Logger;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUsageMetricGenerator extends MetricGenerator {
  private DataFiles store;
  private static final List<String> metricNames = Collections.singletonList(
          "recognized_activity_usage");

  public ActivityUsageMetricGenerator(DataFiles store) {
    this.store = store;
  }

  @Override
  public JSONObject generateMetric() {
    long now = Clock.now();
    long timeWindow = 86400000L; // Consider data over past 24 hours.
    // Total count over the window. For example, 40 activities in the window with 25 of them inside
    // trips gives InTripNumPoints 25 and OutOfTripNumPoints 15.
    int numRecentActivities =
            this.store.query(RecognizedActivity.class, now - timeWindow, now, -1).size();
    int numTripActivities = 0;

    List<Trip> recentTrips = this.store.query(Trip.class, now - timeWindow, now, -1);
    for (Trip trip : recentTrips) {
      // Each trip is queried over its own start and end timestamps, not clipped to the 24-hour
      // window, and the counts are summed across trips.
      List<RecognizedActivity> activities = this.store.query(
              RecognizedActivity.class, trip.timestamp, trip.timestampEnd, -1);
      numTripActivities += activities.size();
    }

    try {
      JSONObject data = new JSONObject();
      data.put("InTripNumPoints", numTripActivities);
      data.put("OutOfTripNumPoints", numRecentActivities - numTripActivities);
      return data;
    } catch (JSONException e) {
      Logger.log("ActivityUsageMetricGenerator", "finalizeMetric",
              "Error creating Recognized Activity Usage Metric in finalize: %s",
              e.getMessage());
    }
    // Null is returned when the JSON object could not be built, after the error is logged.
    return null;
  }

  @Override
  public MetricType getMetricType() {
    return MetricType.RecognizedActivityUsage;
  }

  @Override
  public List<String> getMetricNames() {
    return metricNames;
  }

  @Override
  public void onIntent(Intent intent) { }

  @Override
  public void reset() { }
}
