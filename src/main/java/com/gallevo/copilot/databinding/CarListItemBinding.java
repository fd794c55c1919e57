/*
 * Declares the views and the bindable Vehicle of a list row with a make-and-model text, a
 * Bluetooth name text and a forward arrow. Callers inflate or bind the row and then pass a Vehicle
 * to setVehicleData. The concrete subclass keeps the Vehicle in mVehicleData and refreshes both
 * texts, and getVehicleData returns the same field. Overloads without a component fill in
 * DataBindingUtil's default component.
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
import com.gallevo.copilot.data.entities.Vehicle;
import com.gallevo.onboarding.ui.customviews.CustomImageView;

public abstract class CarListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView bluetoothName;

  @NonNull
  public final CustomImageView forwardArrow;

  @NonNull
  public final TextView makeModelName;

  /**
   * Written only by the subclass setter. It may be null, in which case both texts are bound as
   * null.
   */
  @Bindable
  protected Vehicle mVehicleData;

  protected CarListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bluetoothName, CustomImageView forwardArrow, TextView makeModelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothName = bluetoothName;
    this.forwardArrow = forwardArrow;
    this.makeModelName = makeModelName;
  }

  /**
   * Implementations must store the value in mVehicleData, because getVehicleData reads that field
   * directly.
   */
  public abstract void setVehicleData(@Nullable Vehicle vehicleData);

  @Nullable
  public Vehicle getVehicleData() {
    return mVehicleData;
  }

  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarListItemBinding>inflateInternal(inflater, R.layout.car_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller must place getRoot() in a hierarchy.
    return ViewDataBinding.<CarListItemBinding>inflateInternal(inflater, R.layout.car_list_item, null, false, component);
  }

  public static CarListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing car_list_item root; the cast expects that layout's binding class.
    return (CarListItemBinding)bind(component, view, R.layout.car_list_item);
  }
}
