// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: makes native
// views for JavaScript.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
  public abstract String getName();
}
