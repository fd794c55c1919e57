/*
 * Wraps the sdk_error_group layout, exposing its single text view and one bindable string,
 * groupText. Callers create it with inflate or bind, then call setGroupText. getGroupText returns
 * whatever was last stored, and the text view can also be reached directly.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;

public abstract class SdkErrorGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView sdkErrorGroupText;

  /**
   * Set through the abstract setGroupText, which a subclass implements to store the value and
   * refresh the view; may be null.
   */
  @Bindable
  protected String mGroupText;

  protected SdkErrorGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sdkErrorGroupText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdkErrorGroupText = sdkErrorGroupText;
  }

  public abstract void setGroupText(@Nullable String groupText);

  @Nullable
  public String getGroupText() {
    return mGroupText;
  }

  /**
   * root provides layout parameters; the view joins root only if attachToRoot is true.
   */
  @NonNull
  public static SdkErrorGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SdkErrorGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SdkErrorGroupBinding>inflateInternal(inflater, R.layout.sdk_error_group, root, attachToRoot, component);
  }

  /**
   * Builds the layout with no parent, so the caller must attach the view.
   */
  @NonNull
  public static SdkErrorGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SdkErrorGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SdkErrorGroupBinding>inflateInternal(inflater, R.layout.sdk_error_group, null, false, component);
  }

  /**
   * Expects a view inflated from sdk_error_group and casts the binding found for it.
   */
  public static SdkErrorGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SdkErrorGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (SdkErrorGroupBinding)bind(component, view, R.layout.sdk_error_group);
  }
}
