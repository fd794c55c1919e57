// Stand-in for Google Maps' BitmapDescriptor (the Maps SDK needs Google's services on the device):
// names the drawable resource a marker shows.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
  private final int resourceId;

  BitmapDescriptor(int resourceId) {
    this.resourceId = resourceId;
  }

  /** Stand-in: the drawable resource. */
  public int getResourceId() {
    return resourceId;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof BitmapDescriptor && ((BitmapDescriptor) other).resourceId == resourceId;
  }

  @Override
  public int hashCode() {
    return resourceId;
  }
}
