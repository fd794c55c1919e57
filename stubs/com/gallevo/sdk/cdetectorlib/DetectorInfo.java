// Stand-in for the native event-detector library's description of a detector (see cdetectorlibJNI).
package com.gallevo.sdk.cdetectorlib;

public class DetectorInfo {
  private final String name;

  public DetectorInfo(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
