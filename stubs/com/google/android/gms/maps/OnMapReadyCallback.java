// Stand-in for Google Maps' OnMapReadyCallback (the Maps SDK needs Google's services on the device):
// called by SupportMapFragment once its GoogleMap can be drawn on.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
