// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: the instance
// manager creates its packages' native modules when built and follows its host activity's
// lifecycle; no JavaScript runs, so back presses go straight to the host's default handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final ReactApplicationContext context;
  private final List<NativeModule> nativeModules = new ArrayList<>();
  private LifecycleState lifecycleState;
  private DefaultHardwareBackBtnHandler backBtnHandler;

  ReactInstanceManager(Application application, Activity activity, List<ReactPackage> packages,
      LifecycleState initialState) {
    context = new ReactApplicationContext(application);
    context.setCurrentActivity(activity);
    for (ReactPackage reactPackage : packages) {
      nativeModules.addAll(reactPackage.createNativeModules(context));
      reactPackage.createViewManagers(context);
    }
    lifecycleState = initialState;
  }

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  List<NativeModule> getNativeModules() {
    return nativeModules;
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
    context.setCurrentActivity(activity);
    backBtnHandler = defaultBackButtonImpl;
    lifecycleState = LifecycleState.RESUMED;
  }

  public void onHostPause(Activity activity) {
    lifecycleState = LifecycleState.BEFORE_RESUME;
  }

  public void onHostDestroy(Activity activity) {
    if (context.getCurrentActivity() == activity) {
      context.setCurrentActivity(null);
    }
    lifecycleState = LifecycleState.BEFORE_CREATE;
  }

  public void onBackPressed() {
    if (backBtnHandler != null) {
      backBtnHandler.invokeDefaultOnBackPressed();
    }
  }

  /** Developer support is off in this stand-in, so there is no dialog to show. */
  public void showDevOptionsDialog() {
  }
}
