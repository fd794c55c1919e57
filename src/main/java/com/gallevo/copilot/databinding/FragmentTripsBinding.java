/*
 * Abstract binding for the trips layout that exposes its notification panel, recycler view and
 * sample-mode label, and holds a bindable TripsViewModel. The static inflate and bind factories
 * hand the fragment_trips layout id to the data binding runtime, which builds the subclass. The
 * subclass then passes the three views to the constructor here, in its parameter order.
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
import androidx.recyclerview.widget.RecyclerView;

import com.gallevo.copilot.R;
import com.gallevo.copilot.ui.custom.NotificationPanel;
import com.gallevo.copilot.ui.trips.list.TripsViewModel;

public abstract class FragmentTripsBinding extends ViewDataBinding {
  @NonNull
  public final NotificationPanel notificationPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sampleModeLabel;

  /**
   * Read back by getViewModel. It is null until the subclass's setViewModel stores a model.
   */
  @Bindable
  protected TripsViewModel mViewModel;

  /**
   * The subclass passes 0 for _localFieldCount, since it observes no LiveData. The order of the
   * view parameters must match the bindings indexes the subclass passes.
   */
  protected FragmentTripsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotificationPanel notificationPanel, RecyclerView recyclerView, TextView sampleModeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationPanel = notificationPanel;
    this.recyclerView = recyclerView;
    this.sampleModeLabel = sampleModeLabel;
  }

  /**
   * The subclass only stores the model here; it schedules no rebind.
   */
  public abstract void setViewModel(@Nullable TripsViewModel viewModel);

  @Nullable
  public TripsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripsBinding>inflateInternal(inflater, R.layout.fragment_trips, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is detached and has no parent
    // layout parameters.
    return ViewDataBinding.<FragmentTripsBinding>inflateInternal(inflater, R.layout.fragment_trips, null, false, component);
  }

  /**
   * Binds a fragment_trips view tree that is already inflated, instead of inflating a new one,
   * using the default component.
   */
  public static FragmentTripsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTripsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTripsBinding)bind(component, view, R.layout.fragment_trips);
  }
}
