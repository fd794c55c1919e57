/*
 * Holds the views and the bindable make-and-model string for a vehicle list row, and gives static
 * factories that inflate or bind the vehicle_list_item layout. The factory overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding with the layout id. Storing makeModel and refreshing the view is left to
 * setMakeModel in the subclass.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;

public abstract class VehicleListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView makeAndModel;

  /**
   * Read by getMakeModel; only a subclass setter writes it.
   */
  @Bindable
  protected String mMakeModel;

  /**
   * The subclass supplies the already-located checkbox and text view along with the count of
   * observed fields.
   */
  protected VehicleListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkbox, TextView makeAndModel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.makeAndModel = makeAndModel;
  }

  public abstract void setMakeModel(@Nullable String makeModel);

  @Nullable
  public String getMakeModel() {
    return mMakeModel;
  }

  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VehicleListItemBinding>inflateInternal(inflater, R.layout.vehicle_list_item, root, attachToRoot, component);
  }

  /**
   * This overload has no parent, so the row is inflated unattached, with root null and
   * attachToRoot false.
   */
  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VehicleListItemBinding>inflateInternal(inflater, R.layout.vehicle_list_item, null, false, component);
  }

  /**
   * Wraps an already-inflated vehicle_list_item view instead of inflating a new one.
   */
  @NonNull
  public static VehicleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VehicleListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (VehicleListItemBinding)bind(component, view, R.layout.vehicle_list_item);
  }
}
