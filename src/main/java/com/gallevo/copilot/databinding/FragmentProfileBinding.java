/*
 * Binds the profile screen's layout to typed view references and five bindable variables: a
 * ProfileViewModel, three nullable Boolean selection flags and a nullable Integer colour. Static
 * inflate and bind methods create an instance from R.layout.fragment_profile, either by inflating
 * it or by wrapping a view already inflated from it. The constructor stores every view reference
 * once. Each variable is read through a plain getter, but its setter is abstract, so storing a
 * value and updating views is left to a concrete subclass.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;
import com.gallevo.copilot.R;
import com.gallevo.copilot.ui.custom.DriverScoreView;
import com.gallevo.copilot.ui.custom.NotificationPanel;
import com.gallevo.copilot.ui.profile.ProfileViewModel;
import com.gallevo.onboarding.ui.customviews.CustomImageView;
import com.gallevo.onboarding.ui.customviews.CustomTextView;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Like every view field below, this is final and assigned once in the constructor, so a binding
   * keeps pointing at the views it was built with.
   */
  @NonNull
  public final LinearLayout driverScoreChart;

  @NonNull
  public final TextView drivingEventsLabel;

  @NonNull
  public final RecyclerView drivingHabitsRecyclerView;

  @NonNull
  public final Button endRide;

  @NonNull
  public final LinearLayout manualRideController;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final CustomTextView milesDriven;

  @NonNull
  public final MaterialCardView milesDrivenCard;

  @NonNull
  public final LinearLayout milesDrivenCardLayout;

  @NonNull
  public final CustomImageView milesDrivenIcon;

  @NonNull
  public final CustomTextView milesDrivenLabel;

  @NonNull
  public final NotificationPanel notificationPanel;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final MaterialCardView safetyScoreCard;

  @NonNull
  public final ConstraintLayout safetyScoreCardLayout;

  @NonNull
  public final CustomTextView safetyScoreLabel;

  @NonNull
  public final TextView sampleModeLabel;

  /**
   * The three bar charts are separate views, so code that updates one chart does not touch the
   * other two.
   */
  @NonNull
  public final BarChart scoreChart;

  @NonNull
  public final BarChart scoreChartDistance;

  @NonNull
  public final BarChart scoreChartTrips;

  @NonNull
  public final TextView scoreHistoryLabel;

  @NonNull
  public final DriverScoreView scoreProgressbarContainer1;

  @NonNull
  public final Button startRide;

  @NonNull
  public final CustomImageView steering;

  @NonNull
  public final CustomTextView trips;

  @NonNull
  public final MaterialCardView tripsCard;

  @NonNull
  public final LinearLayout tripsCardLayout;

  @NonNull
  public final CustomImageView tripsIcon;

  @NonNull
  public final CustomTextView tripsLabel;

  @NonNull
  public final TextView youWillSee;

  @NonNull
  public final TextView youWillSeeHabit;

  /**
   * The bindable fields are protected so only subclasses write them. Each stays null until its
   * setter is called, and each getter returns it unchanged.
   */
  @Bindable
  protected ProfileViewModel mViewModel;

  /**
   * Boxed Boolean rather than boolean, so an unset selection reads as null instead of false.
   * Callers must check for null before unboxing.
   */
  @Bindable
  protected Boolean mSafetyScoreSelected;

  @Bindable
  protected Boolean mMilesDrivenSelected;

  @Bindable
  protected Boolean mTripsSelected;

  @Bindable
  protected Integer mMStrokeColor;

  /**
   * The long parameter list must stay in step with the field list. A reordered argument of the
   * same type, such as two TextViews, would still compile but wire the wrong view.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout driverScoreChart, TextView drivingEventsLabel,
      RecyclerView drivingHabitsRecyclerView, Button endRide, LinearLayout manualRideController,
      MaterialCardView materialCardView, CustomTextView milesDriven,
      MaterialCardView milesDrivenCard, LinearLayout milesDrivenCardLayout,
      CustomImageView milesDrivenIcon, CustomTextView milesDrivenLabel,
      NotificationPanel notificationPanel, ConstraintLayout rootContainer,
      MaterialCardView safetyScoreCard, ConstraintLayout safetyScoreCardLayout,
      CustomTextView safetyScoreLabel, TextView sampleModeLabel, BarChart scoreChart,
      BarChart scoreChartDistance, BarChart scoreChartTrips, TextView scoreHistoryLabel,
      DriverScoreView scoreProgressbarContainer1, Button startRide, CustomImageView steering,
      CustomTextView trips, MaterialCardView tripsCard, LinearLayout tripsCardLayout,
      CustomImageView tripsIcon, CustomTextView tripsLabel, TextView youWillSee,
      TextView youWillSeeHabit) {
    // _localFieldCount goes straight to ViewDataBinding. The field assignments come after this
    // because Java requires the super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.driverScoreChart = driverScoreChart;
    this.drivingEventsLabel = drivingEventsLabel;
    this.drivingHabitsRecyclerView = drivingHabitsRecyclerView;
    this.endRide = endRide;
    this.manualRideController = manualRideController;
    this.materialCardView = materialCardView;
    this.milesDriven = milesDriven;
    this.milesDrivenCard = milesDrivenCard;
    this.milesDrivenCardLayout = milesDrivenCardLayout;
    this.milesDrivenIcon = milesDrivenIcon;
    this.milesDrivenLabel = milesDrivenLabel;
    this.notificationPanel = notificationPanel;
    this.rootContainer = rootContainer;
    this.safetyScoreCard = safetyScoreCard;
    this.safetyScoreCardLayout = safetyScoreCardLayout;
    this.safetyScoreLabel = safetyScoreLabel;
    this.sampleModeLabel = sampleModeLabel;
    this.scoreChart = scoreChart;
    this.scoreChartDistance = scoreChartDistance;
    this.scoreChartTrips = scoreChartTrips;
    this.scoreHistoryLabel = scoreHistoryLabel;
    this.scoreProgressbarContainer1 = scoreProgressbarContainer1;
    this.startRide = startRide;
    this.steering = steering;
    this.trips = trips;
    this.tripsCard = tripsCard;
    this.tripsCardLayout = tripsCardLayout;
    this.tripsIcon = tripsIcon;
    this.tripsLabel = tripsLabel;
    this.youWillSee = youWillSee;
    this.youWillSeeHabit = youWillSeeHabit;
  }

  /**
   * The getter below only returns mViewModel, so it reflects this setter only if the subclass
   * stores the value there.
   */
  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @Nullable
  public ProfileViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setSafetyScoreSelected(@Nullable Boolean safetyScoreSelected);

  @Nullable
  public Boolean getSafetyScoreSelected() {
    return mSafetyScoreSelected;
  }

  public abstract void setMilesDrivenSelected(@Nullable Boolean milesDrivenSelected);

  @Nullable
  public Boolean getMilesDrivenSelected() {
    return mMilesDrivenSelected;
  }

  public abstract void setTripsSelected(@Nullable Boolean tripsSelected);

  @Nullable
  public Boolean getTripsSelected() {
    return mTripsSelected;
  }

  /**
   * The parameter is a nullable Integer, so null is a legal value distinct from any colour int.
   */
  public abstract void setMStrokeColor(@Nullable Integer mStrokeColor);

  @Nullable
  public Integer getMStrokeColor() {
    return mMStrokeColor;
  }

  /**
   * Uses DataBindingUtil's default component and delegates to the four-argument overload.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_profile and returns the binding typed as
    // FragmentProfileBinding. With a non-null root and attachToRoot false, the root only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent argument, so it ends in the path that inflates without a root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the inflated view is not attached anywhere. The
    // caller must add binding.getRoot() to a parent itself.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * Takes a view already inflated from this layout rather than inflating a new one.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
