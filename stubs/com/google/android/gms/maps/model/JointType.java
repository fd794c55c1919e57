// Stand-in for Google Maps' JointType (the Maps SDK needs Google's services on the device).
package com.google.android.gms.maps.model;

public final class JointType {
  public static final int ROUND = 2;

  private JointType() {}
}
