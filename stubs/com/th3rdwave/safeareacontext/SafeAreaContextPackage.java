// Stand-in for react-native-safe-area-context, a React Native community package that no registry serves as a
// library and whose JavaScript side can't run here: it adds no modules or views.
package com.th3rdwave.safeareacontext;

import com.facebook.react.shell.MainReactPackage;

public class SafeAreaContextPackage extends MainReactPackage {
}
