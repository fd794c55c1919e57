// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: a module that
// JavaScript would call.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
