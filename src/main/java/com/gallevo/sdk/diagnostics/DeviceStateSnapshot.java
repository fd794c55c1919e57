/*
 * Captures a snapshot of network and Wi-Fi availability, charging status, and the debug and
 * feedback timestamps kept in GallevoSharedPreferences, then logs it. capture fills a fresh
 * instance each time, and toString gives the compact form used in that log line.
 */
package com.gallevo.sdk.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.gallevo.sdk.thrift.DebugDataConfig;
import com.gallevo.sdk.utilities.DeviceUtils;
import com.gallevo.sdk.utilities.Logger;

import java.util.Locale;

public class DeviceStateSnapshot {

  boolean wifiConnected;
  public boolean hasNetwork;
  boolean charging;

  // A negative value means no debug timestamp is stored.
  long debugId = -1;
  // A negative value means feedback is disabled or no feedback timestamp is stored.
  long feedbackId = -1;

  public DeviceStateSnapshot() {
  }

  @Override
  public String toString() {
    // For example, network, no Wi-Fi, charging, debugId 5 and feedbackId -1 give "n/w, no wifi,
    // charging, debug 5,  no feedback".
    return String.format(Locale.US, "%s, %s, %s, %s, %s",
            this.hasNetwork? "n/w" : "no n/w",
            this.wifiConnected? "wifi" : "no wifi",
            this.charging? "charging" : "no charging",
            this.debugId >= 0? "debug " + this.debugId : " no debug",
            this.feedbackId >= 0? "feedback " + this.feedbackId : " no feedback");
  }

  static DeviceStateSnapshot capture(final Context context, DebugDataConfig debugDataConfig) {
    DeviceStateSnapshot state = new DeviceStateSnapshot();
    state.wifiConnected = DeviceUtils.isWifiConnected(context);
    state.hasNetwork = DeviceUtils.isNetworkAvailable(context);
    GallevoSharedPreferences sharedPreferences =
            GallevoSharedPreferences.getInstance(context);
    Long dateTime = sharedPreferences.getDebugTimestamp();
    state.debugId = (dateTime == null) ? -1 : dateTime.longValue();

    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // A null receiver makes registerReceiver return the current sticky battery broadcast without
    // registering anything.
    Intent batteryStatus = context.registerReceiver(null, filter);
    boolean isCharging = false;
    String action = batteryStatus.getAction();
    if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
      int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
      // Only AC or USB plugs count as charging. Any other EXTRA_PLUGGED value, or -1 when the
      // extra is absent, leaves it false.
      isCharging = (status == BatteryManager.BATTERY_PLUGGED_AC
              || status == BatteryManager.BATTERY_PLUGGED_USB);
    } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
      isCharging = true;
    }
    state.charging = isCharging;

    Long feedbackSessionId = null;
    // The feedback timestamp is read only when feedbackEnabled is Boolean.TRUE. Otherwise
    // feedbackId becomes -1 even if a timestamp is stored.
    if (debugDataConfig.feedbackEnabled == Boolean.TRUE) {
      feedbackSessionId = sharedPreferences.getFeedbackTimestamp();
    }
    state.feedbackId = (feedbackSessionId == null) ? -1 : feedbackSessionId.longValue();

    Logger.log("DeviceState", "getState", "Device state %s", state.toString());

    return state;
  }

}
