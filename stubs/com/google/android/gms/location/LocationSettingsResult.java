// Stand-in for Play services location's LocationSettingsResult (the location library needs
// Google's services on the device): the status of a location settings check.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {
  private final Status status;

  public LocationSettingsResult(Status status) {
    this.status = status;
  }

  public Status getStatus() {
    return status;
  }
}
