// Stand-in for react-native-localize, a React Native community package that no registry serves as a
// library and whose JavaScript side can't run here: it adds no modules or views.
package com.zoontek.rnlocalize;

import com.facebook.react.shell.MainReactPackage;

public class RNLocalizePackage extends MainReactPackage {
}
