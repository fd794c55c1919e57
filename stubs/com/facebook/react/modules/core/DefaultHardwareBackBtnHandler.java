// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: the host's own
// back handling, used when JavaScript doesn't take the back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
  void invokeDefaultOnBackPressed();
}
