// Stand-in for Play services location's LocationSettingsStatusCodes (the location library needs
// Google's services on the device): the status code of settings a user can change.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes {
  public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;

  private LocationSettingsStatusCodes() {
  }
}
