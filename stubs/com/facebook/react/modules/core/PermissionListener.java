// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: hears the answer
// to a permission request.
package com.facebook.react.modules.core;

public interface PermissionListener {
  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
