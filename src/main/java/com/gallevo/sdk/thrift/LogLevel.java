// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum LogLevel {
  Debug(1),
  Info(2),
  Warning(3),
  Error(4);

  public final int value;

  LogLevel(int value) {
    this.value = value;
  }

  public static LogLevel findByValue(int value) {
    switch (value) {
      case 1: return Debug;
      case 2: return Info;
      case 3: return Warning;
      case 4: return Error;
      default: return null;
    }
  }
}
