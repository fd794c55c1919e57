// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum AlternateUploadPolicy {
  Never(0),
  Always(1);

  public final int value;

  AlternateUploadPolicy(int value) {
    this.value = value;
  }

  public static AlternateUploadPolicy findByValue(int value) {
    switch (value) {
      case 0: return Never;
      case 1: return Always;
      default: return null;
    }
  }
}
