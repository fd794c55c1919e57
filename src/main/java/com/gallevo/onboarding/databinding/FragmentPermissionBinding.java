/*
 * Declares the permission screen's binding: public final references to ten views of the
 * fragment_permission layout, one bindable Boolean that decides whether the tintable icon shows,
 * and static factories that inflate the layout or bind an existing view. A concrete subclass
 * supplies the setter and the rebinding logic. Callers get an instance through inflate or bind and
 * then set the flag.
 */
package com.gallevo.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.onboarding.R;
import com.gallevo.onboarding.ui.customviews.CustomImageView;
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton;
import com.gallevo.onboarding.ui.customviews.CustomTextButton;

/**
 * Each view field is final and assigned once, from views the subclass has already located before
 * calling this constructor.
 */
public abstract class FragmentPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView blankView;

  @NonNull
  public final CustomPrimaryButton enablePermissionButton;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView information;

  @NonNull
  public final CustomTextButton notNowDisplayOver;

  @NonNull
  public final AppCompatImageView permissionIcon;

  @NonNull
  public final CustomImageView permissionIconTintable;

  @NonNull
  public final ImageView permissionSuccessOrFailureIcon;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView subHeaderTitle;

  /**
   * Holds the last value passed to the setter. It stays null until set, and the implementation's
   * visibility logic treats null as false.
   */
  @Bindable
  protected Boolean mShowPermissionIconTintable;

  protected FragmentPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView blankView, CustomPrimaryButton enablePermissionButton, TextView headerTitle,
      TextView information, CustomTextButton notNowDisplayOver,
      AppCompatImageView permissionIcon, CustomImageView permissionIconTintable,
      ImageView permissionSuccessOrFailureIcon, FrameLayout rootLayout, TextView subHeaderTitle) {
    // _localFieldCount is the number of observable fields the binding tracks; the shown subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.blankView = blankView;
    this.enablePermissionButton = enablePermissionButton;
    this.headerTitle = headerTitle;
    this.information = information;
    this.notNowDisplayOver = notNowDisplayOver;
    this.permissionIcon = permissionIcon;
    this.permissionIconTintable = permissionIconTintable;
    this.permissionSuccessOrFailureIcon = permissionSuccessOrFailureIcon;
    this.rootLayout = rootLayout;
    this.subHeaderTitle = subHeaderTitle;
  }

  /**
   * The subclass implements this by storing the value and scheduling a rebind, rather than
   * updating the view at once.
   */
  public abstract void setShowPermissionIconTintable(@Nullable Boolean showPermissionIconTintable);

  @Nullable
  public Boolean getShowPermissionIconTintable() {
    return mShowPermissionIconTintable;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. With attachToRoot true, the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPermissionBinding>inflateInternal(inflater, R.layout.fragment_permission, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPermissionBinding>inflateInternal(inflater, R.layout.fragment_permission, null, false, component);
  }

  /**
   * Binds an already inflated view, which must be the root of the fragment_permission layout
   * because that layout id is passed for matching.
   */
  public static FragmentPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPermissionBinding)bind(component, view, R.layout.fragment_permission);
  }
}
