// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

public enum UploadPolicy {
  Never(0),
  Always(1);

  public final int value;

  UploadPolicy(int value) {
    this.value = value;
  }

  public static UploadPolicy findByValue(int value) {
    switch (value) {
      case 0: return Never;
      case 1: return Always;
      default: return null;
    }
  }
}
