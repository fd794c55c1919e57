/*
 * Declares the views and the bindable DrivingHabitsDataModel of a card row for one driving event.
 * The row holds icon, name, description and score views, a CustomRatingBar and a TextView named
 * topBarColor, all inside a MaterialCardView. Callers inflate or bind the row and then pass the
 * model to setDrivingEvent, which the concrete subclass implements, and getDrivingEvent returns
 * the stored field. Overloads without a component fill in DataBindingUtil's default one. Every
 * path ends in a ViewDataBinding helper given R.layout.driving_event_row_item.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.gallevo.copilot.R;
import com.gallevo.copilot.data.entities.DrivingHabitsDataModel;
import com.gallevo.copilot.ui.custom.CustomRatingBar;

public abstract class DrivingEventRowItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView drivingEventDescription;

  @NonNull
  public final AppCompatImageView drivingEventIcon;

  @NonNull
  public final AppCompatTextView drivingEventName;

  @NonNull
  public final AppCompatTextView drivingEventScore;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final MaterialCardView rootLayout;

  @NonNull
  public final TextView topBarColor;

  /**
   * Holds the last model given to setDrivingEvent. The annotations allow null.
   */
  @Bindable
  protected DrivingHabitsDataModel mDrivingEvent;

  /**
   * The view parameters follow the alphabetical order of the field names and are assigned as
   * given. Three of them share the AppCompatTextView type, so passing them in the wrong order
   * would still compile but would bind the wrong views.
   */
  protected DrivingEventRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView drivingEventDescription, AppCompatImageView drivingEventIcon,
      AppCompatTextView drivingEventName, AppCompatTextView drivingEventScore,
      CustomRatingBar ratingBar, MaterialCardView rootLayout, TextView topBarColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drivingEventDescription = drivingEventDescription;
    this.drivingEventIcon = drivingEventIcon;
    this.drivingEventName = drivingEventName;
    this.drivingEventScore = drivingEventScore;
    this.ratingBar = ratingBar;
    this.rootLayout = rootLayout;
    this.topBarColor = topBarColor;
  }

  /**
   * Implementations must assign mDrivingEvent, since getDrivingEvent returns that field without
   * further work.
   */
  public abstract void setDrivingEvent(@Nullable DrivingHabitsDataModel drivingEvent);

  @Nullable
  public DrivingHabitsDataModel getDrivingEvent() {
    return mDrivingEvent;
  }

  @NonNull
  public static DrivingEventRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrivingEventRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DrivingEventRowItemBinding>inflateInternal(inflater, R.layout.driving_event_row_item, root, attachToRoot, component);
  }

  @NonNull
  public static DrivingEventRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrivingEventRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must attach getRoot() where the row
    // belongs.
    return ViewDataBinding.<DrivingEventRowItemBinding>inflateInternal(inflater, R.layout.driving_event_row_item, null, false, component);
  }

  public static DrivingEventRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrivingEventRowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to an existing driving_event_row_item root; the cast expects that
    // layout's binding class.
    return (DrivingEventRowItemBinding)bind(component, view, R.layout.driving_event_row_item);
  }
}
