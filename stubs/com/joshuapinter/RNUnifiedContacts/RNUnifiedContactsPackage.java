// Stand-in for react-native-unified-contacts, a React Native community package that no registry
// serves as a library: it adds no modules and ignores the activity results forwarded to it.
package com.joshuapinter.RNUnifiedContacts;

import android.app.Activity;
import android.content.Intent;
import com.facebook.react.shell.MainReactPackage;

public class RNUnifiedContactsPackage extends MainReactPackage {
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
  }
}
