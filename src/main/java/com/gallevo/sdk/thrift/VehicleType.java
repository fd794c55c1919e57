// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum VehicleType {
  Unknown(0),
  Car(1),
  Motorcycle(2);

  public final int value;

  VehicleType(int value) {
    this.value = value;
  }

  public static VehicleType findByValue(int value) {
    switch (value) {
      case 0: return Unknown;
      case 1: return Car;
      case 2: return Motorcycle;
      default: return null;
    }
  }
}
