// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum DataType {
  Gps(1),
  Event(2),
  Collision(3);

  public final int value;

  DataType(int value) {
    this.value = value;
  }

  public static DataType findByValue(int value) {
    switch (value) {
      case 1: return Gps;
      case 2: return Event;
      case 3: return Collision;
      default: return null;
    }
  }
}
