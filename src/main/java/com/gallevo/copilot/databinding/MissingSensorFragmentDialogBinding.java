/*
 * Holds direct references to the three views of the missing-sensor dialog layout: a level text, a
 * description text and a primary button. It declares no bindable variables, so callers set text
 * and click handling on the views themselves after creating the binding through inflate or bind.
 * Every factory path uses the missing_sensor_fragment_dialog layout, and the shorter overloads
 * supply the default binding component.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton;

public abstract class MissingSensorFragmentDialogBinding extends ViewDataBinding {
  @NonNull
  public final CustomPrimaryButton btnOk;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLevel;

  /**
   * Stores the views the subclass has found; they are final and public, so callers work with them
   * directly.
   */
  protected MissingSensorFragmentDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomPrimaryButton btnOk, TextView tvDescription, TextView tvLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvDescription = tvDescription;
    this.tvLevel = tvLevel;
  }

  /**
   * With attachToRoot false, the caller attaches the view itself while still taking layout
   * parameters from root.
   */
  @NonNull
  public static MissingSensorFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MissingSensorFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MissingSensorFragmentDialogBinding>inflateInternal(inflater, R.layout.missing_sensor_fragment_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the resulting root has no container layout
   * parameters.
   */
  @NonNull
  public static MissingSensorFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MissingSensorFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MissingSensorFragmentDialogBinding>inflateInternal(inflater, R.layout.missing_sensor_fragment_dialog, null, false, component);
  }

  /**
   * Works on a view already inflated from this dialog layout and casts the binding that is found
   * for it.
   */
  public static MissingSensorFragmentDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MissingSensorFragmentDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MissingSensorFragmentDialogBinding)bind(component, view, R.layout.missing_sensor_fragment_dialog);
  }
}
