// Stand-in for Google Maps' Polyline (the Maps SDK needs Google's services on the device): a line
// kept by the stand-in GoogleMap; changing or removing it redraws the map.
package com.google.android.gms.maps.model;

import java.util.Collections;
import java.util.List;

public final class Polyline {
  private final String id;
  private final List<LatLng> points;
  private final float width;
  private final Runnable onChange;
  private int color;
  private boolean removed;

  /** Made by the stand-in GoogleMap. */
  public Polyline(String id, PolylineOptions options, Runnable onChange) {
    this.id = id;
    this.points = Collections.unmodifiableList(options.points);
    this.width = options.width;
    this.color = options.color;
    this.onChange = onChange;
  }

  public String getId() {
    return id;
  }

  public List<LatLng> getPoints() {
    return points;
  }

  public float getWidth() {
    return width;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
    onChange.run();
  }

  public void remove() {
    removed = true;
    onChange.run();
  }

  /** Stand-in: whether remove() was called. */
  public boolean isRemoved() {
    return removed;
  }
}
