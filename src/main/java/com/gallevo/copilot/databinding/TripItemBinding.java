/*
 * Declares the abstract binding for the trip_item layout. It exposes 26 views as public final
 * fields and three bindable variables: a Trip, a MeasureUnits and a VehicleViewModel. Each
 * variable has a getter that returns the stored field and an abstract setter for a subclass to
 * implement. The static inflate and bind overloads resolve to ViewDataBinding.inflateInternal or
 * bind with R.layout.trip_item. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;
import com.gallevo.copilot.data.entities.MeasureUnits;
import com.gallevo.copilot.data.entities.Trip;
import com.gallevo.copilot.ui.custom.DotProgressBar;
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel;

/**
 * The view fields are listed, and taken by the constructor, in alphabetical order of their names.
 */
public abstract class TripItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView calendarIcon;

  @NonNull
  public final TextView distance;

  @NonNull
  public final DotProgressBar dotsAnimation;

  @NonNull
  public final ImageView endDestinationIcon;

  @NonNull
  public final TextView endLocation;

  /**
   * Typed as plain View, so any view class in the layout fits this field.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final TextView mount;

  @NonNull
  public final AppCompatButton noUpdate;

  @NonNull
  public final ImageView path;

  /**
   * Typed TextView, so the layout element with this id must be a TextView or a subclass of it for
   * the cast to hold.
   */
  @NonNull
  public final TextView scoreProgressbarContainer;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startLocation;

  @NonNull
  public final ImageView startLocationIcon;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tripDistance;

  @NonNull
  public final TextView tripFeedbackCardText;

  /**
   * The only ConstraintLayout field; the layout element with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ConstraintLayout tripFeedbackController;

  @NonNull
  public final TextView tripMount;

  @NonNull
  public final TextView tripScore;

  @NonNull
  public final TextView tripTime;

  @NonNull
  public final ImageView tripTypeIcon;

  @NonNull
  public final TextView tripTypeText;

  @NonNull
  public final TextView verticalDivider;

  @NonNull
  public final AppCompatButton yes;

  /**
   * Null until setTrip is called; the getter returns it unchanged.
   */
  @Bindable
  protected Trip mTrip;

  /**
   * Holds the unit passed to setUnit, or null before any call.
   */
  @Bindable
  protected MeasureUnits mUnit;

  /**
   * Holds the view model passed to setVehicleViewModel, or null before any call.
   */
  @Bindable
  protected VehicleViewModel mVehicleViewModel;

  /**
   * The 26 views arrive positionally in the same alphabetical order as the fields. Many share the
   * type TextView, so a subclass that passes two of them in swapped order still compiles but binds
   * the wrong views.
   */
  protected TripItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView calendarIcon, TextView distance, DotProgressBar dotsAnimation,
      ImageView endDestinationIcon, TextView endLocation, View horizontalDivider,
      AppCompatImageView infoIcon, TextView mount, AppCompatButton noUpdate, ImageView path,
      TextView scoreProgressbarContainer, TextView startDate, TextView startLocation,
      ImageView startLocationIcon, TextView startTime, TextView time, TextView tripDistance,
      TextView tripFeedbackCardText, ConstraintLayout tripFeedbackController, TextView tripMount,
      TextView tripScore, TextView tripTime, ImageView tripTypeIcon, TextView tripTypeText,
      TextView verticalDivider, AppCompatButton yes) {
    // Must run first; the superclass stores the component, the root view and the count of
    // observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarIcon = calendarIcon;
    this.distance = distance;
    this.dotsAnimation = dotsAnimation;
    this.endDestinationIcon = endDestinationIcon;
    this.endLocation = endLocation;
    this.horizontalDivider = horizontalDivider;
    this.infoIcon = infoIcon;
    this.mount = mount;
    this.noUpdate = noUpdate;
    this.path = path;
    this.scoreProgressbarContainer = scoreProgressbarContainer;
    this.startDate = startDate;
    this.startLocation = startLocation;
    this.startLocationIcon = startLocationIcon;
    this.startTime = startTime;
    this.time = time;
    this.tripDistance = tripDistance;
    this.tripFeedbackCardText = tripFeedbackCardText;
    this.tripFeedbackController = tripFeedbackController;
    this.tripMount = tripMount;
    this.tripScore = tripScore;
    this.tripTime = tripTime;
    this.tripTypeIcon = tripTypeIcon;
    this.tripTypeText = tripTypeText;
    this.verticalDivider = verticalDivider;
    this.yes = yes;
  }

  /**
   * The implementation stores the Trip in mTrip and schedules a rebind of the views that depend on
   * it.
   */
  public abstract void setTrip(@Nullable Trip trip);

  @Nullable
  public Trip getTrip() {
    return mTrip;
  }

  /**
   * The implementation stores the unit in mUnit and schedules a rebind.
   */
  public abstract void setUnit(@Nullable MeasureUnits unit);

  @Nullable
  public MeasureUnits getUnit() {
    return mUnit;
  }

  /**
   * The implementation stores the view model in mVehicleViewModel and schedules a rebind.
   */
  public abstract void setVehicleViewModel(@Nullable VehicleViewModel vehicleViewModel);

  @Nullable
  public VehicleViewModel getVehicleViewModel() {
    return mVehicleViewModel;
  }

  @NonNull
  public static TripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates trip_item into root when attachToRoot is true and returns its binding. root may be
    // null.
    return ViewDataBinding.<TripItemBinding>inflateInternal(inflater, R.layout.trip_item, root, attachToRoot, component);
  }

  @NonNull
  public static TripItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and its XML layout
    // parameters are not applied.
    return ViewDataBinding.<TripItemBinding>inflateInternal(inflater, R.layout.trip_item, null, false, component);
  }

  public static TripItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated trip_item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the layout id and casts the result to this type.
    return (TripItemBinding)bind(component, view, R.layout.trip_item);
  }
}
