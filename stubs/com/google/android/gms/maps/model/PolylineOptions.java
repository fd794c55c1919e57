// Stand-in for Google Maps' PolylineOptions (the Maps SDK needs Google's services on the device):
// points, width, colour, joints and end cap of a polyline to add.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
  final List<LatLng> points = new ArrayList<>();
  float width = 10f;
  int color = 0xff000000;
  int jointType;
  Cap endCap;

  public PolylineOptions addAll(Iterable<LatLng> points) {
    for (LatLng point : points) this.points.add(point);
    return this;
  }

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions jointType(int jointType) {
    this.jointType = jointType;
    return this;
  }

  public PolylineOptions endCap(Cap endCap) {
    this.endCap = endCap;
    return this;
  }
}
