// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum InsurancePeriod {
  Period1(1),
  Period2(2),
  Period3(3);

  public final int value;

  InsurancePeriod(int value) {
    this.value = value;
  }

  public static InsurancePeriod findByValue(int value) {
    switch (value) {
      case 1: return Period1;
      case 2: return Period2;
      case 3: return Period3;
      default: return null;
    }
  }
}
