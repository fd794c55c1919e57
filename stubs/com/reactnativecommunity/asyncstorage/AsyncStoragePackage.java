// Stand-in for the async storage package, a React Native community package that no registry serves as a
// library and whose JavaScript side can't run here: it adds no modules or views.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.shell.MainReactPackage;

public class AsyncStoragePackage extends MainReactPackage {
}
