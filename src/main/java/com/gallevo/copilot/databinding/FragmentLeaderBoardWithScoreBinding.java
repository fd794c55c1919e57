/*
 * Declares the view references and bindable variables for the leaderboard-with-score layout, plus
 * the static entry points that create a binding or look one up. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and both bind overloads end in ViewDataBinding.bind, each with
 * R.layout.fragment_leader_board_with_score, and the result is typed or cast as this class. Views
 * arrive once through the constructor and stay in public final fields. The five variables live in
 * protected fields that concrete subclasses write in their setter implementations and that the
 * getters here read back.
 */
package com.gallevo.copilot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevo.copilot.R;
import com.gallevo.copilot.ui.leaderboard.LeaderBoardAdapterData;
import com.gallevo.copilot.ui.leaderboard.LeaderBoardFragment;
import com.gallevo.copilot.ui.leaderboard.LeaderBoardViewModel;
import com.gallevo.copilot.utils.AppUtils;
import com.gallevo.onboarding.ui.customviews.CustomImageView;

/**
 * Abstract because every variable setter is left to a subclass; callers hold this type and reach
 * views directly through the fields below.
 */
public abstract class FragmentLeaderBoardWithScoreBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageView aggressiveAccelerationIcon;

  @NonNull
  public final AppCompatTextView aggressiveAccelerationScore;

  @NonNull
  public final AppCompatTextView changesInRank;

  @NonNull
  public final TextView checkYour;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView driveSafely;

  @NonNull
  public final TextView gentleAcceleration;

  @NonNull
  public final CustomImageView hardBrakeIcon;

  @NonNull
  public final AppCompatTextView hardBrakeScore;

  @NonNull
  public final CustomImageView hardTurnIcon;

  @NonNull
  public final AppCompatTextView hardTurnScore;

  @NonNull
  public final ConstraintLayout noScoreBannerLayout;

  /**
   * noScoreGroup and scoreGroup are ConstraintLayout Group widgets, whose visibility is applied to
   * every view they reference, so toggling one group shows or hides a whole set of views at once.
   */
  @NonNull
  public final Group noScoreGroup;

  @NonNull
  public final ScrollView noScoreScrollView;

  @NonNull
  public final CustomImageView overspeedingIcon;

  @NonNull
  public final AppCompatTextView overspeedingScore;

  @NonNull
  public final TextView phoneUse;

  @NonNull
  public final CustomImageView phoneUseIcon;

  @NonNull
  public final AppCompatTextView phoneUseScore;

  /**
   * pilotList is a RecyclerView; no adapter is set in this class, so its rows come from code
   * outside this binding.
   */
  @NonNull
  public final RecyclerView pilotList;

  @NonNull
  public final AppCompatTextView rankLabel;

  @NonNull
  public final AppCompatTextView rankUpOrDownValue;

  @NonNull
  public final AppCompatTextView rankValue;

  @NonNull
  public final ConstraintLayout scoreBannerLayout;

  @NonNull
  public final Group scoreGroup;

  @NonNull
  public final AppCompatTextView scoreLabel;

  @NonNull
  public final AppCompatTextView scoreUpOrDownValue;

  @NonNull
  public final AppCompatTextView scoreValue;

  @NonNull
  public final TextView smoothTurning;

  @NonNull
  public final TextView softBraking;

  @NonNull
  public final TextView speedControl;

  @NonNull
  public final TextView theRace;

  @NonNull
  public final AppCompatTextView totalDistance;

  @NonNull
  public final AppCompatTextView you;

  /**
   * The variable fields are protected and start null; each getter below returns the last value a
   * subclass setter stored, or null before the first call.
   */
  @Bindable
  protected LeaderBoardFragment mLeaderBoardFragment;

  @Bindable
  protected LeaderBoardViewModel mViewModel;

  @Bindable
  protected LeaderBoardAdapterData mLeaderBoardStats;

  @Bindable
  protected AppUtils mAppUtils;

  /**
   * mUserRank is a boxed Integer, so a missing rank is null rather than a number, and unboxing it
   * without a check would throw.
   */
  @Bindable
  protected Integer mUserRank;

  /**
   * Views are assigned in parameter order; since many share a type, a caller that swaps two
   * arguments still compiles but binds the wrong view to a field.
   */
  protected FragmentLeaderBoardWithScoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomImageView aggressiveAccelerationIcon,
      AppCompatTextView aggressiveAccelerationScore, AppCompatTextView changesInRank,
      TextView checkYour, View divider, TextView driveSafely, TextView gentleAcceleration,
      CustomImageView hardBrakeIcon, AppCompatTextView hardBrakeScore, CustomImageView hardTurnIcon,
      AppCompatTextView hardTurnScore, ConstraintLayout noScoreBannerLayout, Group noScoreGroup,
      ScrollView noScoreScrollView, CustomImageView overspeedingIcon,
      AppCompatTextView overspeedingScore, TextView phoneUse, CustomImageView phoneUseIcon,
      AppCompatTextView phoneUseScore, RecyclerView pilotList, AppCompatTextView rankLabel,
      AppCompatTextView rankUpOrDownValue, AppCompatTextView rankValue,
      ConstraintLayout scoreBannerLayout, Group scoreGroup, AppCompatTextView scoreLabel,
      AppCompatTextView scoreUpOrDownValue, AppCompatTextView scoreValue, TextView smoothTurning,
      TextView softBraking, TextView speedControl, TextView theRace,
      AppCompatTextView totalDistance, AppCompatTextView you) {
    // The local field count goes to ViewDataBinding unchanged before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.aggressiveAccelerationIcon = aggressiveAccelerationIcon;
    this.aggressiveAccelerationScore = aggressiveAccelerationScore;
    this.changesInRank = changesInRank;
    this.checkYour = checkYour;
    this.divider = divider;
    this.driveSafely = driveSafely;
    this.gentleAcceleration = gentleAcceleration;
    this.hardBrakeIcon = hardBrakeIcon;
    this.hardBrakeScore = hardBrakeScore;
    this.hardTurnIcon = hardTurnIcon;
    this.hardTurnScore = hardTurnScore;
    this.noScoreBannerLayout = noScoreBannerLayout;
    this.noScoreGroup = noScoreGroup;
    this.noScoreScrollView = noScoreScrollView;
    this.overspeedingIcon = overspeedingIcon;
    this.overspeedingScore = overspeedingScore;
    this.phoneUse = phoneUse;
    this.phoneUseIcon = phoneUseIcon;
    this.phoneUseScore = phoneUseScore;
    this.pilotList = pilotList;
    this.rankLabel = rankLabel;
    this.rankUpOrDownValue = rankUpOrDownValue;
    this.rankValue = rankValue;
    this.scoreBannerLayout = scoreBannerLayout;
    this.scoreGroup = scoreGroup;
    this.scoreLabel = scoreLabel;
    this.scoreUpOrDownValue = scoreUpOrDownValue;
    this.scoreValue = scoreValue;
    this.smoothTurning = smoothTurning;
    this.softBraking = softBraking;
    this.speedControl = speedControl;
    this.theRace = theRace;
    this.totalDistance = totalDistance;
    this.you = you;
  }

  /**
   * Because getLeaderBoardFragment reads mLeaderBoardFragment directly, an implementation must
   * assign that field for the getter to reflect the new value; the same holds for each setter and
   * getter pair below.
   */
  public abstract void setLeaderBoardFragment(@Nullable LeaderBoardFragment leaderBoardFragment);

  @Nullable
  public LeaderBoardFragment getLeaderBoardFragment() {
    return mLeaderBoardFragment;
  }

  public abstract void setViewModel(@Nullable LeaderBoardViewModel viewModel);

  @Nullable
  public LeaderBoardViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setLeaderBoardStats(@Nullable LeaderBoardAdapterData leaderBoardStats);

  @Nullable
  public LeaderBoardAdapterData getLeaderBoardStats() {
    return mLeaderBoardStats;
  }

  public abstract void setAppUtils(@Nullable AppUtils appUtils);

  @Nullable
  public AppUtils getAppUtils() {
    return mAppUtils;
  }

  public abstract void setUserRank(@Nullable Integer userRank);

  @Nullable
  public Integer getUserRank() {
    return mUserRank;
  }

  /**
   * Delegates with the process-wide default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentLeaderBoardWithScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLeaderBoardWithScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters and the view stays detached.
    return ViewDataBinding.<FragmentLeaderBoardWithScoreBinding>inflateInternal(inflater, R.layout.fragment_leader_board_with_score, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLeaderBoardWithScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLeaderBoardWithScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so LayoutInflater has no parent to build the root element's layout
    // parameters from and the view is returned unattached.
    return ViewDataBinding.<FragmentLeaderBoardWithScoreBinding>inflateInternal(inflater, R.layout.fragment_leader_board_with_score, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default binding component.
   */
  public static FragmentLeaderBoardWithScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLeaderBoardWithScoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed with the view, and the returned ViewDataBinding is cast to this
    // type.
    return (FragmentLeaderBoardWithScoreBinding)bind(component, view, R.layout.fragment_leader_board_with_score);
  }
}
