/*
 * Lets the data-binding runtime turn this module's layouts and view tags into binding classes. A
 * static SparseIntArray maps a layout resource id to a local constant from 1 to 3. getDataBinder
 * switches on that constant after checking the root view's tag. Two lazily built tables serve
 * getLayoutId (tag to layout) and convertBrIdToString (BR id to name). collectDependencies adds
 * the base adapters mapper so the runtime searches it too.
 */
package com.gallevo.onboarding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallevo.onboarding.databinding.ActivityLoginBindingImpl;
import com.gallevo.onboarding.databinding.ActivityWalkThroughScreenBindingImpl;
import com.gallevo.onboarding.databinding.FragmentPermissionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves this module's three data-bound layouts to their binding classes; a null or 0 result
 * means the layout is not one of them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means a
   * layout from another module.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYWALKTHROUGHSCREEN = 2;

  private static final int LAYOUT_FRAGMENTPERMISSION = 3;

  /**
   * Sized for exactly the three layouts put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gallevo.onboarding.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gallevo.onboarding.R.layout.activity_walk_through_screen, LAYOUT_ACTIVITYWALKTHROUGHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gallevo.onboarding.R.layout.fragment_permission, LAYOUT_FRAGMENTPERMISSION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from outside this module skips the switch and ends in null, which lets another
    // mapper handle it.
    if(localizedLayoutId > 0) {
      // The tag names the layout and its variant, for example layout/activity_login_0. A root view
      // without a tag throws, because it was not inflated as a data-bound layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // A tag for a different layout or variant throws instead of building the wrong binding
          // class.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALKTHROUGHSCREEN: {
          if ("layout/activity_walk_through_screen_0".equals(tag)) {
            return new ActivityWalkThroughScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_walk_through_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSION: {
          if ("layout/fragment_permission_0".equals(tag)) {
            return new FragmentPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first root has a tag. It never builds a binding
    // here, so any view array ends in null or in that exception.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, which stands for no layout of this module.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for a BR id that has no name in this module.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The runtime also consults the base adapters mapper for bindings and BR names this module
    // does not define.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java runs this static block on first use of the nested class, so the table is built only when
   * convertBrIdToString first needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.fromSettingPage, "fromSettingPage");
      sKeys.put(BR.showPermissionIconTintable, "showPermissionIconTintable");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.viewPagerCurrentPosition, "viewPagerCurrentPosition");
      sKeys.put(BR.viewPagerSize, "viewPagerSize");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This is the inverse of the tags checked in getDataBinder; a new layout needs an entry in
     * both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_login_0", com.gallevo.onboarding.R.layout.activity_login);
      sKeys.put("layout/activity_walk_through_screen_0", com.gallevo.onboarding.R.layout.activity_walk_through_screen);
      sKeys.put("layout/fragment_permission_0", com.gallevo.onboarding.R.layout.fragment_permission);
    }
  }
}
