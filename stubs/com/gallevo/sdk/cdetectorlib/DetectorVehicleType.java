// Stand-in for the native event-detector library's vehicle types (see cdetectorlibJNI).
package com.gallevo.sdk.cdetectorlib;

public enum DetectorVehicleType {
  CAR(0),
  MOTORCYCLE(1);

  private final int value;

  DetectorVehicleType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
