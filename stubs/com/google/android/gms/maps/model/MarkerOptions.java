// Stand-in for Google Maps' MarkerOptions (the Maps SDK needs Google's services on the device):
// position, anchor (default bottom centre) and icon of a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
  LatLng position;
  float anchorU = 0.5f;
  float anchorV = 1f;
  BitmapDescriptor icon;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions anchor(float u, float v) {
    anchorU = u;
    anchorV = v;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }
}
