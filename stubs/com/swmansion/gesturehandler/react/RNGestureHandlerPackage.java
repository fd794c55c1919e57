// Stand-in for the gesture handler package (react-native-gesture-handler), a React Native community package that no registry serves as a
// library and whose JavaScript side can't run here: it adds no modules or views.
package com.swmansion.gesturehandler.react;

import com.facebook.react.shell.MainReactPackage;

public class RNGestureHandlerPackage extends MainReactPackage {
}
