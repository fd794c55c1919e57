// Stand-in for Google Maps' Marker (the Maps SDK needs Google's services on the device): a marker
// kept by the stand-in GoogleMap; changing it redraws the map.
package com.google.android.gms.maps.model;

public final class Marker {
  private final String id;
  private final LatLng position;
  private final float anchorU;
  private final float anchorV;
  private final Runnable onChange;
  private BitmapDescriptor icon;
  private boolean visible = true;
  private boolean removed;
  private Object tag;

  /** Made by the stand-in GoogleMap. */
  public Marker(String id, MarkerOptions options, Runnable onChange) {
    this.id = id;
    this.position = options.position;
    this.anchorU = options.anchorU;
    this.anchorV = options.anchorV;
    this.icon = options.icon;
    this.onChange = onChange;
  }

  public String getId() {
    return id;
  }

  public LatLng getPosition() {
    return position;
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public void setIcon(BitmapDescriptor icon) {
    this.icon = icon;
    onChange.run();
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    onChange.run();
  }

  /** Stand-in: the icon last set. */
  public BitmapDescriptor getIcon() {
    return icon;
  }

  /** Stand-in: the anchor, as a fraction of the icon's width and height. */
  public float getAnchorU() {
    return anchorU;
  }

  public float getAnchorV() {
    return anchorV;
  }

  public boolean isRemoved() {
    return removed;
  }
}
