/*
 * Caches a drive-state timeout in minutes, backed by a preference that subclasses read and write
 * as text. The first read loads the cached value, and a missing preference gives a default of 300
 * seconds, that is 5 minutes.
 */
package com.gallevo.sdk.diagnostics;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutSettings {
    // Cached value, read from the preferences on first use
    private Integer timeoutMinutes;

    abstract String readSetting(GallevoSharedPreferences.PreferenceKey key);

    abstract void writeSetting(GallevoSharedPreferences.PreferenceKey key, String val);

    public void setTimeoutMinutes(int timeout) {
        // The cache is updated before the write, so later reads return this value without
        // consulting the preference.
        timeoutMinutes = timeout;
        writeSetting(GallevoSharedPreferences.PreferenceKey.DRIVE_STATE_TIMEOUT_MINS,
                     String.valueOf(timeout));
    }

    public int getTimeoutMinutes() {
        if (timeoutMinutes == null) {
            String value = readSetting(GallevoSharedPreferences.PreferenceKey.DRIVE_STATE_TIMEOUT_MINS);
            if (value != null) {
                // A non-numeric stored value makes parseInt throw, which leaves the cache empty so
                // the next call tries again.
                timeoutMinutes = Integer.parseInt(value);
            } else {
                timeoutMinutes = (int)TimeUnit.SECONDS.toMinutes(300);
            }
        }
        return timeoutMinutes;
    }
}
