/*
 * Holds typed references to the views of the activity_trip_map layout and creates them either by
 * inflating that layout or by attaching to an already inflated view. Every inflate and bind path
 * ends in a ViewDataBinding helper given R.layout.activity_trip_map, and its result is cast to
 * this type. The six view fields are set once in the constructor. The layout declares no bindable
 * variables, so callers only read views.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevo.copilot.R;

public abstract class ActivityTripMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final LinearLayout drivingEventCategories;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView tripRecyclerView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Each view argument
   * arrives already cast to its declared type.
   */
  protected ActivityTripMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrow, LinearLayout drivingEventCategories, FrameLayout fragmentContainer,
      TextView helpButton, RecyclerView recyclerView, RecyclerView tripRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.drivingEventCategories = drivingEventCategories;
    this.fragmentContainer = fragmentContainer;
    this.helpButton = helpButton;
    this.recyclerView = recyclerView;
    this.tripRecyclerView = tripRecyclerView;
  }

  @NonNull
  public static ActivityTripMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers without a custom component reach
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTripMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTripMapBinding>inflateInternal(inflater, R.layout.activity_trip_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTripMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTripMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root is not attached anywhere and the caller must
    // add getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityTripMapBinding>inflateInternal(inflater, R.layout.activity_trip_map, null, false, component);
  }

  public static ActivityTripMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTripMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view tree instead of inflating; the cast expects view to be the root of
    // an activity_trip_map hierarchy.
    return (ActivityTripMapBinding)bind(component, view, R.layout.activity_trip_map);
  }
}
