// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: builds an
// instance manager from the app's packages.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import com.facebook.react.common.LifecycleState;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
  private final List<ReactPackage> packages = new ArrayList<>();
  private Application application;
  private Activity currentActivity;
  private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

  public ReactInstanceManagerBuilder setApplication(Application application) {
    this.application = application;
    return this;
  }

  public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
    this.currentActivity = activity;
    return this;
  }

  /**
   * The argument is ignored in this stub, unlike React Native, which loads its JavaScript bundle
   * from this asset.
   */
  public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
    return this;
  }

  public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
    return this;
  }

  public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
    packages.add(reactPackage);
    return this;
  }

  /**
   * Ignored here; React Native turns developer support on or off.
   */
  public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
    return this;
  }

  public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
    this.initialLifecycleState = state;
    return this;
  }

  public ReactInstanceManager build() {
    return new ReactInstanceManager(application, currentActivity, packages, initialLifecycleState);
  }
}
