/*
 * Declares the views and the single bindable BluetoothDevice of a row that shows a device name
 * next to a check-mark image. Callers obtain an instance through inflate or bind and then call
 * setBluetoothDevice. The concrete subclass stores the device and updates the name text, while
 * getBluetoothDevice returns the stored field. Overloads without a component delegate using
 * DataBindingUtil's default component.
 */
package com.gallevo.copilot.databinding;

import android.bluetooth.BluetoothDevice;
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
import com.gallevo.onboarding.ui.customviews.CustomImageView;

public abstract class BluetoothDeviceRowItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView bluetoothDeviceName;

  @NonNull
  public final CustomImageView checkMarkBlue;

  /**
   * Written by the subclass setter. Null is accepted, and the subclass then binds a null name.
   */
  @Bindable
  protected BluetoothDevice mBluetoothDevice;

  protected BluetoothDeviceRowItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bluetoothDeviceName, CustomImageView checkMarkBlue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothDeviceName = bluetoothDeviceName;
    this.checkMarkBlue = checkMarkBlue;
  }

  /**
   * Implementations must store the value in mBluetoothDevice, because getBluetoothDevice returns
   * that field directly.
   */
  public abstract void setBluetoothDevice(@Nullable BluetoothDevice bluetoothDevice);

  @Nullable
  public BluetoothDevice getBluetoothDevice() {
    return mBluetoothDevice;
  }

  @NonNull
  public static BluetoothDeviceRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BluetoothDeviceRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BluetoothDeviceRowItemBinding>inflateInternal(inflater, R.layout.bluetooth_device_row_item, root, attachToRoot, component);
  }

  @NonNull
  public static BluetoothDeviceRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BluetoothDeviceRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // hierarchy itself.
    return ViewDataBinding.<BluetoothDeviceRowItemBinding>inflateInternal(inflater, R.layout.bluetooth_device_row_item, null, false, component);
  }

  public static BluetoothDeviceRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BluetoothDeviceRowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated bluetooth_device_row_item view instead of inflating a new one;
    // the cast expects that layout's binding class.
    return (BluetoothDeviceRowItemBinding)bind(component, view, R.layout.bluetooth_device_row_item);
  }
}
