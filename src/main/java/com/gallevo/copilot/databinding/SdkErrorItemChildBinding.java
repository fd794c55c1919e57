/*
 * Declares the abstract binding for the sdk_error_item_child layout. It holds four of its views as
 * final fields and one bindable SDKError, and leaves the setter to a subclass that pushes the
 * value into the views. All static inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;
import com.gallevo.onboarding.ui.customviews.CustomTextView;
import com.gallevo.onboarding.ui.error.SDKError;

public abstract class SdkErrorItemChildBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout childErrorContainerRelative;

  @NonNull
  public final AppCompatImageView childErrorQuestionMark;

  @NonNull
  public final TextView sdkErrorChildPrimaryText;

  @NonNull
  public final CustomTextView sdkErrorChildSecondaryText;

  /**
   * Holds the last value given to setSdkError; null until that setter is called.
   */
  @Bindable
  protected SDKError mSdkError;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The four views are
   * assigned in the order the subclass passes them, and the fields are final, so they never change
   * after construction.
   */
  protected SdkErrorItemChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout childErrorContainerRelative, AppCompatImageView childErrorQuestionMark,
      TextView sdkErrorChildPrimaryText, CustomTextView sdkErrorChildSecondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childErrorContainerRelative = childErrorContainerRelative;
    this.childErrorQuestionMark = childErrorQuestionMark;
    this.sdkErrorChildPrimaryText = sdkErrorChildPrimaryText;
    this.sdkErrorChildSecondaryText = sdkErrorChildSecondaryText;
  }

  /**
   * The implementation stores the value in mSdkError, marks it dirty and schedules
   * executeBindings.
   */
  public abstract void setSdkError(@Nullable SDKError sdkError);

  @Nullable
  public SDKError getSdkError() {
    // Returns the stored field only; it does not read anything back from the views.
    return mSdkError;
  }

  @NonNull
  public static SdkErrorItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SdkErrorItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates sdk_error_item_child and returns its binding. root may be null, and when
    // attachToRoot is true the inflated view is added to root.
    return ViewDataBinding.<SdkErrorItemChildBinding>inflateInternal(inflater, R.layout.sdk_error_item_child, root, attachToRoot, component);
  }

  @NonNull
  public static SdkErrorItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SdkErrorItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached anywhere. Its layout
    // parameters from the XML are not applied, because LayoutInflater has no parent to build them
    // from.
    return ViewDataBinding.<SdkErrorItemChildBinding>inflateInternal(inflater, R.layout.sdk_error_item_child, null, false, component);
  }

  public static SdkErrorItemChildBinding bind(@NonNull View view) {
    // The view must be the root of an inflated sdk_error_item_child layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SdkErrorItemChildBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the superclass result to this type; it looks the binding up by the layout id.
    return (SdkErrorItemChildBinding)bind(component, view, R.layout.sdk_error_item_child);
  }
}
