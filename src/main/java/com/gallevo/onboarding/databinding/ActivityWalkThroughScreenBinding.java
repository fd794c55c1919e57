/*
 * Declares the typed binding for the walkthrough layout: five view fields plus three bindable
 * variables whose setters a subclass supplies. The static inflate and bind factories go to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the walkthrough layout id, so the
 * data-binding library picks the concrete subclass that is returned. Overloads without a component
 * pass DataBindingUtil's default component. The getters return the stored values, which stay null
 * until a subclass setter assigns them.
 */
package com.gallevo.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.gallevo.onboarding.R;
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton;

/**
 * Holds final, non-null references to the views of the activity_walk_through_screen layout,
 * assigned once by the constructor.
 */
public abstract class ActivityWalkThroughScreenBinding extends ViewDataBinding {
  @NonNull
  public final View homeIndicator;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final CustomPrimaryButton next;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The variables use boxed types, so null means that the variable has not been set yet.
   */
  @Bindable
  protected Integer mViewPagerCurrentPosition;

  @Bindable
  protected Boolean mFromSettingPage;

  @Bindable
  protected Integer mViewPagerSize;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ActivityWalkThroughScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View homeIndicator, LinearLayout layoutDots, CustomPrimaryButton next,
      TextView skip, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeIndicator = homeIndicator;
    this.layoutDots = layoutDots;
    this.next = next;
    this.skip = skip;
    this.viewPager = viewPager;
  }

  public abstract void setViewPagerCurrentPosition(@Nullable Integer viewPagerCurrentPosition);

  @Nullable
  public Integer getViewPagerCurrentPosition() {
    return mViewPagerCurrentPosition;
  }

  public abstract void setFromSettingPage(@Nullable Boolean fromSettingPage);

  @Nullable
  public Boolean getFromSettingPage() {
    return mFromSettingPage;
  }

  public abstract void setViewPagerSize(@Nullable Integer viewPagerSize);

  @Nullable
  public Integer getViewPagerSize() {
    return mViewPagerSize;
  }

  @NonNull
  public static ActivityWalkThroughScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated overload, which does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWalkThroughScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWalkThroughScreenBinding>inflateInternal(inflater, R.layout.activity_walk_through_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWalkThroughScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWalkThroughScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated root gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityWalkThroughScreenBinding>inflateInternal(inflater, R.layout.activity_walk_through_screen, null, false, component);
  }

  public static ActivityWalkThroughScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalkThroughScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of activity_walk_through_screen, because bind finds
    // the binding class by that layout id.
    return (ActivityWalkThroughScreenBinding)bind(component, view, R.layout.activity_walk_through_screen);
  }
}
