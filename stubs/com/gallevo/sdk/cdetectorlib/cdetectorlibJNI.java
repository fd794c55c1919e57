// Stand-in for the Gallevo SDK's native event-detector library (cdetectorlib, libcdetectorlib.so), which
// can't be had here: it knows no native detectors, so the SDK's own (Java) detectors are the ones used.
package com.gallevo.sdk.cdetectorlib;

public class cdetectorlibJNI {
  public static boolean isSupportedEventDetector(String detectorName) {
    return false;
  }

  public static boolean eventDetectorNeedsSpeedingData(String detectorName) {
    return false;
  }

  /** The library's default detector for a vehicle type (DetectorVehicleType value): none here. */
  public static String getDefaultEventDetector(int vehicleType, String eventType) {
    return "";
  }
}
