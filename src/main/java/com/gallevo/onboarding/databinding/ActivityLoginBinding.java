/*
 * Declares the binding for the login layout. It exposes the layout's views as final public fields
 * and a nullable viewModel variable. The protected constructor sets each view field once, and a
 * subclass implements setViewModel. The static inflate and bind factories all resolve
 * R.layout.activity_login. Those without a component argument pass DataBindingUtil's default
 * component.
 */
package com.gallevo.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.onboarding.R;
import com.gallevo.onboarding.ui.customviews.CustomImageView;
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton;
import com.gallevo.onboarding.ui.customviews.CustomTextButton;
import com.gallevo.onboarding.ui.login.LoginViewModel;

/**
 * Holds final, non-null references to the views of the activity_login layout, assigned once by
 * the constructor.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageView carImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomPrimaryButton signInButton;

  @NonNull
  public final CustomTextButton termsOfUse;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView welcomeMessage;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks, so it
   * can size its listener slots.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageView carImage, TextView errorMessage, ProgressBar progressBar,
      CustomPrimaryButton signInButton, CustomTextButton termsOfUse, TextView textView2,
      TextView welcomeMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carImage = carImage;
    this.errorMessage = errorMessage;
    this.progressBar = progressBar;
    this.signInButton = signInButton;
    this.termsOfUse = termsOfUse;
    this.textView2 = textView2;
    this.welcomeMessage = welcomeMessage;
  }

  /**
   * Accepts null. The subclass stores the model and applies it to the views.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keep this overload for normal use; the four-argument form with an explicit component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given parent and attach flag, then binds the root through the registered
    // mappers.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated unattached, so layout parameters from the root's XML are
    // not resolved against a container.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Use this for a view that is already inflated. Its tag must come from activity_login, or the
    // mapper throws.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returned this layout's binding; the tag check in the mapper
    // enforces that.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
