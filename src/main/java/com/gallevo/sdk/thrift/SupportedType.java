// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum SupportedType {
  Default(0);

  public final int value;

  SupportedType(int value) {
    this.value = value;
  }

  public static SupportedType findByValue(int value) {
    switch (value) {
      case 0: return Default;
      default: return null;
    }
  }
}
