// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum ZDRTripType {
  Invalid(0),
  Drive(1),
  Driver(2),
  Passenger(3),
  Motorcycle(4),
  Bicycle(5),
  HighSpeedVehicle(6),
  Transit(7);

  public final int value;

  ZDRTripType(int value) {
    this.value = value;
  }

  public static ZDRTripType findByValue(int value) {
    switch (value) {
      case 0: return Invalid;
      case 1: return Drive;
      case 2: return Driver;
      case 3: return Passenger;
      case 4: return Motorcycle;
      case 5: return Bicycle;
      case 6: return HighSpeedVehicle;
      case 7: return Transit;
      default: return null;
    }
  }
}
