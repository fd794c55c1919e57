// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum MetricType {
  RecognizedActivityUsage(1),
  CPU(2),
  StorageUsage(3);

  public final int value;

  MetricType(int value) {
    this.value = value;
  }

  public static MetricType findByValue(int value) {
    switch (value) {
      case 1: return RecognizedActivityUsage;
      case 2: return CPU;
      case 3: return StorageUsage;
      default: return null;
    }
  }
}
