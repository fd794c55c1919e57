// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum EventType {
  Accident(1),
  HardBrake(2),
  AggressiveAcceleration(3),
  HardTurn(4),
  OverSpeeding(5),
  PhoneUse(6),
  PhoneTap(7),
  StopSignViolation(8);

  public final int value;

  EventType(int value) {
    this.value = value;
  }

  public static EventType findByValue(int value) {
    switch (value) {
      case 1: return Accident;
      case 2: return HardBrake;
      case 3: return AggressiveAcceleration;
      case 4: return HardTurn;
      case 5: return OverSpeeding;
      case 6: return PhoneUse;
      case 7: return PhoneTap;
      case 8: return StopSignViolation;
      default: return null;
    }
  }
}
