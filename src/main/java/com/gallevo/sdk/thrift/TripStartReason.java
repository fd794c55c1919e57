// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum TripStartReason {
  Manual(1),
  Bluetooth(2),
  Auto(3);

  public final int value;

  TripStartReason(int value) {
    this.value = value;
  }

  public static TripStartReason findByValue(int value) {
    switch (value) {
      case 1: return Manual;
      case 2: return Bluetooth;
      case 3: return Auto;
      default: return null;
    }
  }
}
