/*
 * Gives typed references to the named views of the settings layout, plus a bindable settings view
 * model, as an abstract binding whose subclass finds those views and copies model values into
 * them. Callers get an instance from the static inflate or bind factories. Each factory hands the
 * fragment_settings layout id to the data binding runtime, which builds the subclass. The subclass
 * passes the views it found up through the constructor here. From then on, the subclass's
 * setViewModel stores the model in the protected field that getViewModel reads back.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;
import com.gallevo.copilot.ui.settings.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appDebugContainer;

  @NonNull
  public final LinearLayout appFeedbackContainer;

  @NonNull
  public final LinearLayout appLegalContainer;

  @NonNull
  public final LinearLayout appSettingsContainer;

  @NonNull
  public final LinearLayout appSoftwareLicenceContainer;

  @NonNull
  public final LinearLayout appTestingContainer;

  @NonNull
  public final CardView collisionContainer;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final CardView contactSupportContainer;

  @NonNull
  public final CardView debugContainer;

  @NonNull
  public final TextView debugLabel;

  @NonNull
  public final TextView demoCollision;

  @NonNull
  public final TextView driverVsPassenger;

  @NonNull
  public final TextView forceAuthRefresh;

  @NonNull
  public final CardView legalContainer;

  @NonNull
  public final TextView mockAssociateVehicle;

  /**
   * Typed as a plain View rather than a TextView, so only generic View methods such as visibility
   * and layout are available on it.
   */
  @NonNull
  public final View mockAssociateVehicleGape;

  @NonNull
  public final TextView onBoarding;

  @NonNull
  public final LinearLayout onBoardingContainer;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView settingAppSettingsLabel;

  @NonNull
  public final TextView settingFeedbackLabel;

  @NonNull
  public final TextView settingOnBoardingLabel;

  @NonNull
  public final TextView settingPrivacyPolicyLabel;

  @NonNull
  public final TextView settingRegisterCollision;

  @NonNull
  public final TextView settingUserNameLabel;

  @NonNull
  public final TextView settingUsername;

  @NonNull
  public final TextView softwareLicence;

  @NonNull
  public final CardView softwareLicenceContainer;

  @NonNull
  public final TextView softwareLicenceContainerLabel;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references, so those views can be shown or hidden together.
   */
  @NonNull
  public final Group tagTripGroup;

  @NonNull
  public final CardView tagTripsContainer;

  @NonNull
  public final TextView tagTripsLabel;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final CardView testingContainer;

  @NonNull
  public final TextView testingContainerLabel;

  @NonNull
  public final TextView testingFiveWeeksTripGeneration;

  @NonNull
  public final TextView testingSingleTripGeneration;

  @NonNull
  public final TextView triggerMockAccident;

  @NonNull
  public final LinearLayout unitContainer;

  @NonNull
  public final TextView unitValue;

  @NonNull
  public final TextView uploadLogs;

  @NonNull
  public final CardView userNameContainer;

  @NonNull
  public final LinearLayout userProfileNavigation;

  @NonNull
  public final TextView usernameInitial;

  @NonNull
  public final TextView yourCars;

  /**
   * Holds the current model. The subclass's setViewModel writes it; getViewModel and the
   * subclass's binding pass read it. It stays null until a model is set.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * The arguments must stay in the order in which FragmentSettingsBindingImpl passes its bindings
   * array entries. Each entry is cast to the declared parameter type, so swapping two parameters
   * of the same type would quietly bind the wrong view. _localFieldCount is the number of observer
   * slots the runtime reserves for the subclass; the settings subclass passes 2.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appDebugContainer, LinearLayout appFeedbackContainer,
      LinearLayout appLegalContainer, LinearLayout appSettingsContainer,
      LinearLayout appSoftwareLicenceContainer, LinearLayout appTestingContainer,
      CardView collisionContainer, TextView companyName, CardView contactSupportContainer,
      CardView debugContainer, TextView debugLabel, TextView demoCollision,
      TextView driverVsPassenger, TextView forceAuthRefresh, CardView legalContainer,
      TextView mockAssociateVehicle, View mockAssociateVehicleGape, TextView onBoarding,
      LinearLayout onBoardingContainer, TextView privacyPolicy, TextView settingAppSettingsLabel,
      TextView settingFeedbackLabel, TextView settingOnBoardingLabel,
      TextView settingPrivacyPolicyLabel, TextView settingRegisterCollision,
      TextView settingUserNameLabel, TextView settingUsername, TextView softwareLicence,
      CardView softwareLicenceContainer, TextView softwareLicenceContainerLabel,
      Group tagTripGroup, CardView tagTripsContainer, TextView tagTripsLabel, TextView termsOfUse,
      CardView testingContainer, TextView testingContainerLabel,
      TextView testingFiveWeeksTripGeneration, TextView testingSingleTripGeneration,
      TextView triggerMockAccident, LinearLayout unitContainer, TextView unitValue,
      TextView uploadLogs, CardView userNameContainer, LinearLayout userProfileNavigation,
      TextView usernameInitial, TextView yourCars) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appDebugContainer = appDebugContainer;
    this.appFeedbackContainer = appFeedbackContainer;
    this.appLegalContainer = appLegalContainer;
    this.appSettingsContainer = appSettingsContainer;
    this.appSoftwareLicenceContainer = appSoftwareLicenceContainer;
    this.appTestingContainer = appTestingContainer;
    this.collisionContainer = collisionContainer;
    this.companyName = companyName;
    this.contactSupportContainer = contactSupportContainer;
    this.debugContainer = debugContainer;
    this.debugLabel = debugLabel;
    this.demoCollision = demoCollision;
    this.driverVsPassenger = driverVsPassenger;
    this.forceAuthRefresh = forceAuthRefresh;
    this.legalContainer = legalContainer;
    this.mockAssociateVehicle = mockAssociateVehicle;
    this.mockAssociateVehicleGape = mockAssociateVehicleGape;
    this.onBoarding = onBoarding;
    this.onBoardingContainer = onBoardingContainer;
    this.privacyPolicy = privacyPolicy;
    this.settingAppSettingsLabel = settingAppSettingsLabel;
    this.settingFeedbackLabel = settingFeedbackLabel;
    this.settingOnBoardingLabel = settingOnBoardingLabel;
    this.settingPrivacyPolicyLabel = settingPrivacyPolicyLabel;
    this.settingRegisterCollision = settingRegisterCollision;
    this.settingUserNameLabel = settingUserNameLabel;
    this.settingUsername = settingUsername;
    this.softwareLicence = softwareLicence;
    this.softwareLicenceContainer = softwareLicenceContainer;
    this.softwareLicenceContainerLabel = softwareLicenceContainerLabel;
    this.tagTripGroup = tagTripGroup;
    this.tagTripsContainer = tagTripsContainer;
    this.tagTripsLabel = tagTripsLabel;
    this.termsOfUse = termsOfUse;
    this.testingContainer = testingContainer;
    this.testingContainerLabel = testingContainerLabel;
    this.testingFiveWeeksTripGeneration = testingFiveWeeksTripGeneration;
    this.testingSingleTripGeneration = testingSingleTripGeneration;
    this.triggerMockAccident = triggerMockAccident;
    this.unitContainer = unitContainer;
    this.unitValue = unitValue;
    this.uploadLogs = uploadLogs;
    this.userNameContainer = userNameContainer;
    this.userProfileNavigation = userProfileNavigation;
    this.usernameInitial = usernameInitial;
    this.yourCars = yourCars;
  }

  /**
   * The subclass records the model, sets the model's dirty bit, notifies property listeners and
   * requests a rebind, so the views pick up the new values on the next pass.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  /**
   * Returns the field as it is: null before any model is set and after setViewModel(null).
   */
  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the runtime's default binding component. root supplies the layout parameters, and when
   * attachToRoot is true the inflated tree is also added to it as a child.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component straight through. The three-argument overload delegates here
   * with the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout parameters and the caller
   * must add it to a container.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Wraps a fragment_settings view tree that is already inflated, instead of inflating a new one,
   * using the default component.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime returning the binding class registered for the
    // fragment_settings layout id.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
