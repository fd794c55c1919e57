// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: the root view
// shows, as plain text, which module was started in it, the native modules of its instance and
// the initial props.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.facebook.react.bridge.NativeModule;

public class ReactRootView extends FrameLayout {
  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
      Bundle initialProperties) {
    StringBuilder text = new StringBuilder(moduleName);
    for (NativeModule module : reactInstanceManager.getNativeModules()) {
      text.append("\nmodule: ").append(module.getName());
    }
    if (initialProperties != null) {
      for (String key : initialProperties.keySet()) {
        text.append('\n').append(key).append(": ").append(initialProperties.get(key));
      }
    }
    TextView view = new TextView(getContext());
    view.setText(text);
    addView(view);
  }

  public void unmountReactApplication() {
    removeAllViews();
  }
}
