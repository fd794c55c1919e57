// Stand-in for react-native-reanimated, a React Native community package that no registry serves as a
// library and whose JavaScript side can't run here: it adds no modules or views.
package com.swmansion.reanimated;

import com.facebook.react.shell.MainReactPackage;

public class ReanimatedPackage extends MainReactPackage {
}
