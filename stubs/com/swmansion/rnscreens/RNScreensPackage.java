// Stand-in for react-native-screens, a React Native community package that no registry serves as a
// library and whose JavaScript side can't run here: it adds no modules or views.
package com.swmansion.rnscreens;

import com.facebook.react.shell.MainReactPackage;

public class RNScreensPackage extends MainReactPackage {
}
