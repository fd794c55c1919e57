/*
 * Holds the views and inputs for one leaderboard row: four text views taken from the inflated
 * layout, plus five bindable inputs (rank, the viewing user's id, a highlight colour, the row's
 * data model and a units helper). Callers get an instance through inflate or bind and then pass
 * values in through the abstract setters. A concrete subclass turns those values into view
 * updates. The getters here only return the last stored value. Every inflate and bind path
 * resolves to the leader_board_item layout, and the shorter overloads fill in the default binding
 * component.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;
import com.gallevo.copilot.ui.leaderboard.LeaderBoardAdapterData;
import com.gallevo.copilot.utils.AppUtils;
import com.gallevo.onboarding.ui.customviews.CustomTextView;

public abstract class LeaderBoardItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatTextView pilotName;

  @NonNull
  public final AppCompatTextView score;

  @NonNull
  public final CustomTextView userRank;

  /**
   * Each setter writes its value into one of these protected fields before scheduling a rebind.
   * Every setter accepts null, so any code reading these fields must handle a missing value.
   */
  @Bindable
  protected Integer mRanking;

  @Bindable
  protected String mUserId;

  @Bindable
  protected Integer mCardBackgroundColor;

  @Bindable
  protected LeaderBoardAdapterData mLeaderBoardDataModel;

  @Bindable
  protected AppUtils mAppUtils;

  /**
   * Receives views the subclass has already located and keeps them as public final references, so
   * callers can reach any row view directly.
   */
  protected LeaderBoardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView distance, AppCompatTextView pilotName, AppCompatTextView score,
      CustomTextView userRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distance = distance;
    this.pilotName = pilotName;
    this.score = score;
    this.userRank = userRank;
  }

  public abstract void setRanking(@Nullable Integer ranking);

  @Nullable
  public Integer getRanking() {
    return mRanking;
  }

  public abstract void setUserId(@Nullable String userId);

  @Nullable
  public String getUserId() {
    return mUserId;
  }

  public abstract void setCardBackgroundColor(@Nullable Integer cardBackgroundColor);

  @Nullable
  public Integer getCardBackgroundColor() {
    return mCardBackgroundColor;
  }

  public abstract void setLeaderBoardDataModel(@Nullable LeaderBoardAdapterData leaderBoardDataModel);

  @Nullable
  public LeaderBoardAdapterData getLeaderBoardDataModel() {
    return mLeaderBoardDataModel;
  }

  public abstract void setAppUtils(@Nullable AppUtils appUtils);

  @Nullable
  public AppUtils getAppUtils() {
    return mAppUtils;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * row view to its container.
   */
  @NonNull
  public static LeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LeaderBoardItemBinding>inflateInternal(inflater, R.layout.leader_board_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row root gets no layout parameters from a container.
   */
  @NonNull
  public static LeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LeaderBoardItemBinding>inflateInternal(inflater, R.layout.leader_board_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from leader_board_item; the cast assumes the view came from that
   * layout.
   */
  public static LeaderBoardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeaderBoardItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LeaderBoardItemBinding)bind(component, view, R.layout.leader_board_item);
  }
}
