// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: the host
// lifecycle states of an instance.
package com.facebook.react.common;

public enum LifecycleState {
  BEFORE_CREATE,
  BEFORE_RESUME,
  RESUMED
}
