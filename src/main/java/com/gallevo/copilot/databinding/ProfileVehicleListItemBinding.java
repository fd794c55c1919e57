/*
 * Binds a vehicle list row that shows one text, the make-and-model string. Callers create it with
 * inflate or bind on the profile_vehicle_list_item layout and then call setMakeModel. The subclass
 * updates the text view, and getMakeModel returns the last value stored. The text view reference
 * is also public for direct access.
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

public abstract class ProfileVehicleListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView makeAndModelProfile;

  /**
   * Written by the subclass's setMakeModel before a rebind is requested; null is allowed.
   */
  @Bindable
  protected String mMakeModel;

  protected ProfileVehicleListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView makeAndModelProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.makeAndModelProfile = makeAndModelProfile;
  }

  public abstract void setMakeModel(@Nullable String makeModel);

  @Nullable
  public String getMakeModel() {
    return mMakeModel;
  }

  /**
   * root supplies layout parameters; the view is added to root only when attachToRoot is true,
   * otherwise the caller must add it.
   */
  @NonNull
  public static ProfileVehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileVehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileVehicleListItemBinding>inflateInternal(inflater, R.layout.profile_vehicle_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters from a container.
   */
  @NonNull
  public static ProfileVehicleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileVehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileVehicleListItemBinding>inflateInternal(inflater, R.layout.profile_vehicle_list_item, null, false, component);
  }

  /**
   * Reuses a view already inflated from the same layout; the cast depends on that layout match.
   */
  public static ProfileVehicleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileVehicleListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ProfileVehicleListItemBinding)bind(component, view, R.layout.profile_vehicle_list_item);
  }
}
