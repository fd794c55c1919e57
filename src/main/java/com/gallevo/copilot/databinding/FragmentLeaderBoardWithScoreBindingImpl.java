/*
 * Binds a leaderboard screen with score details: five input variables and one observed LiveData
 * flag drive the texts, arrows, visibilities, backgrounds and per-event ratings of the views. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. The LiveData
 * observer sets its own bit the same way. executeBindings later takes and clears those bits,
 * derives every display value from the snapshot, and updates only the views whose inputs changed.
 * A single click callback on the clickable layout calls into the stored leaderboard fragment, if
 * one is set.
 */
package com.gallevo.copilot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;

public class FragmentLeaderBoardWithScoreBindingImpl extends FragmentLeaderBoardWithScoreBinding implements com.gallevo.copilot.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 16 to 35 of the bindings array. These views are found by id and get
     * no bound expressions. Slots 0 to 15 hold the views that receive bound values, the root and
     * the clickable layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor; changing one without the
        // other puts the wrong view into a field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.theRace, 16);
        sViewsWithIds.put(R.id.checkYour, 17);
        sViewsWithIds.put(R.id.noScoreScrollView, 18);
        sViewsWithIds.put(R.id.driveSafely, 19);
        sViewsWithIds.put(R.id.smoothTurning, 20);
        sViewsWithIds.put(R.id.softBraking, 21);
        sViewsWithIds.put(R.id.gentleAcceleration, 22);
        sViewsWithIds.put(R.id.speedControl, 23);
        sViewsWithIds.put(R.id.phoneUse, 24);
        sViewsWithIds.put(R.id.you, 25);
        sViewsWithIds.put(R.id.divider, 26);
        sViewsWithIds.put(R.id.rankLabel, 27);
        sViewsWithIds.put(R.id.scoreLabel, 28);
        sViewsWithIds.put(R.id.changesInRank, 29);
        sViewsWithIds.put(R.id.phoneUseIcon, 30);
        sViewsWithIds.put(R.id.aggressiveAccelerationIcon, 31);
        sViewsWithIds.put(R.id.overspeedingIcon, 32);
        sViewsWithIds.put(R.id.hardTurnIcon, 33);
        sViewsWithIds.put(R.id.hardBrakeIcon, 34);
        sViewsWithIds.put(R.id.pilotList, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout clickableLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Asks mapBindings for a 36-slot array (indexes 0 to 35) filled from the root's view tree,
     * then passes it to the private constructor.
     */
    public FragmentLeaderBoardWithScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass is the number of observed local fields; only local field 0,
     * the weekly-driving LiveData, is registered later in executeBindings.
     */
    private FragmentLeaderBoardWithScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.ScrollView) bindings[18]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            );
        // mapBindings has already located these views, so clearing their tags leaves the tag free
        // for other use.
        this.aggressiveAccelerationScore.setTag(null);
        this.hardBrakeScore.setTag(null);
        this.hardTurnScore.setTag(null);
        // The root and the clickable layout are kept locally because the superclass takes no
        // parameter for them.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.clickableLayout.setTag(null);
        this.noScoreBannerLayout.setTag(null);
        this.noScoreGroup.setTag(null);
        this.overspeedingScore.setTag(null);
        this.phoneUseScore.setTag(null);
        this.rankUpOrDownValue.setTag(null);
        this.rankValue.setTag(null);
        this.scoreBannerLayout.setTag(null);
        this.scoreGroup.setTag(null);
        this.scoreUpOrDownValue.setTag(null);
        this.scoreValue.setTag(null);
        this.totalDistance.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        clickCallback = new com.gallevo.copilot.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings fills every view, including the
        // click listener.
        invalidateAll();
    }

    /**
     * Assigns 0x40 instead of OR-ing it in, which drops any bits already pending. Every mask
     * tested in executeBindings includes 0x40, so all views are still refreshed. The low bits
     * stand for the inputs: 0x1 is the LiveData value, 0x2 the stats, 0x4 the fragment, 0x8 the
     * app utils, 0x10 the rank, 0x20 the view model and 0x40 a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Any bit left in mDirtyFlags means a setter or the LiveData observer has marked work that
     * executeBindings has not yet consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id to the matching typed setter. A value of the wrong type
     * throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setLeaderBoardStats((com.gallevo.copilot.ui.leaderboard.LeaderBoardAdapterData) variable);
        }
        else if (8 == variableId) {
            setLeaderBoardFragment((com.gallevo.copilot.ui.leaderboard.LeaderBoardFragment) variable);
        }
        else if (1 == variableId) {
            setAppUtils((com.gallevo.copilot.utils.AppUtils) variable);
        }
        else if (21 == variableId) {
            setUserRank((java.lang.Integer) variable);
        }
        else if (24 == variableId) {
            setViewModel((com.gallevo.copilot.ui.leaderboard.LeaderBoardViewModel) variable);
        }
        else {
            // An unknown id leaves every field untouched and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The pattern is the same for every setter: store the value, mark its bit under the lock,
     * report the property change with the same id used in setVariable, then schedule a rebind.
     */
    @Override
    public void setLeaderBoardStats(@Nullable com.gallevo.copilot.ui.leaderboard.LeaderBoardAdapterData LeaderBoardStats) {
        this.mLeaderBoardStats = LeaderBoardStats;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x4 triggers no view update in executeBindings. The click handler reads
     * mLeaderBoardFragment directly at click time, so a new fragment takes effect at once.
     */
    @Override
    public void setLeaderBoardFragment(@Nullable com.gallevo.copilot.ui.leaderboard.LeaderBoardFragment LeaderBoardFragment) {
        this.mLeaderBoardFragment = LeaderBoardFragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setAppUtils(@Nullable com.gallevo.copilot.utils.AppUtils AppUtils) {
        this.mAppUtils = AppUtils;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setUserRank(@Nullable java.lang.Integer UserRank) {
        this.mUserRank = UserRank;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.gallevo.copilot.ui.leaderboard.LeaderBoardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Only local field 0, the weekly-driving LiveData, is observed. Returning true makes the
     * superclass request a rebind, and any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsWeeklyDrivingDone((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value as a whole changed. It marks bit 0x1, which feeds the
     * 0x61 mask that recomputes the group visibilities.
     */
    private boolean onChangeViewModelIsWeeklyDrivingDone(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsWeeklyDrivingDone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits from 0x80 upward are set locally during binding to record which branch each condition
     * took. For example, 0x100000 means previousRank is 0 and 0x80000 means it is not. Later steps
     * test these bits instead of recomputing the conditions.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the bits and clears them under the lock, so a setter that runs during binding
        // marks fresh work for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallevo.copilot.ui.leaderboard.LeaderBoardAdapterData leaderBoardStats = mLeaderBoardStats;
        com.gallevo.copilot.ui.leaderboard.LeaderBoardFragment leaderBoardFragment = mLeaderBoardFragment;
        com.gallevo.copilot.utils.AppUtils appUtils = mAppUtils;
        java.lang.Integer userRank = mUserRank;
        com.gallevo.copilot.ui.leaderboard.LeaderBoardViewModel viewModel = mViewModel;
        float leaderBoardStatsTotalDistance = 0;
        java.lang.String leaderBoardRankUpDownText = null;
        int leaderBoardRankUpDownVisibility = 0;
        float rating0 = 0;
        float rating1 = 0;
        float rating2 = 0;
        float rating3 = 0;
        float rating5 = 0;
        android.graphics.drawable.Drawable leaderBoardScoreUpDownDrawable = null;
        java.lang.String leaderBoardScoreUpDownText = null;
        java.lang.String leaderBoardStatsScoreString = null;
        int leaderBoardScoreUpDownVisibility = 0;
        int leaderBoardStatsPreviousRank = 0;
        boolean leaderBoardStatsPreviousRankEquals0 = false;
        com.gallevo.copilot.data.entities.MeasureUnits appUtilsSelectedMeasureUnit = null;
        int userRankUnboxed = 0;
        java.lang.String userRankString = null;
        int leaderBoardRankDifference = 0;
        android.graphics.drawable.Drawable leaderBoardRankUpDownDrawable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsWeeklyDrivingDone = null;
        int viewModelIsWeeklyDrivingDoneViewVISIBLEViewGONE = 0;
        int viewModelIsWeeklyDrivingDoneViewGONEViewVISIBLE = 0;
        android.graphics.drawable.GradientDrawable viewModelGetGradient = null;
        java.lang.String leaderBoardRankValueText = null;
        java.lang.String leaderBoardRankDifferenceAbsoluteValueString = null;
        int leaderBoardRankDifferenceVisibility = 0;

        // 0x5a covers the stats, app utils, rank and full-refresh bits. Everything inside reads
        // leaderBoardStats, which stays null-safe: a null stats object leaves score, differences,
        // previousRank and distance at 0.
        if ((dirtyFlags & 0x5aL) != 0) {
            // With null event scores all ratings stay 0. A zero score difference shows "0" text
            // but hides the arrow view; a negative one picks the down arrow, and zero or positive
            // picks the up arrow. Example: scoreDifference -7 gives text "7", down arrow, visible.
            if ((dirtyFlags & 0x42L) != 0) {
                com.gallevo.copilot.data.entities.firestore.EventScore leaderBoardStatsEventScore = null;
                int leaderBoardStatsScoreDifference = 0;
                int leaderBoardStatsScore = 0;
                if (leaderBoardStats != null) {
                    // read leaderBoardStats.eventScore
                    leaderBoardStatsEventScore = leaderBoardStats.getEventScore();
                    // read leaderBoardStats.scoreDifference
                    leaderBoardStatsScoreDifference = leaderBoardStats.getScoreDifference();
                    // read leaderBoardStats.score
                    leaderBoardStatsScore = leaderBoardStats.getScore();
                }
                if (leaderBoardStatsEventScore != null) {
                    // read leaderBoardStats.eventScore.hardBrake
                    rating3 = leaderBoardStatsEventScore.getHardBrake();
                    // read leaderBoardStats.eventScore.hardTurn
                    rating2 = leaderBoardStatsEventScore.getHardTurn();
                    // read leaderBoardStats.eventScore.phoneUse
                    rating5 = leaderBoardStatsEventScore.getPhoneUse();
                    // read leaderBoardStats.eventScore.overSpeeding
                    rating1 = leaderBoardStatsEventScore.getOverSpeeding();
                    // read leaderBoardStats.eventScore.rapidAcceleration
                    rating0 = leaderBoardStatsEventScore.getRapidAcceleration();
                }

                // read leaderBoardStats.scoreDifference == 0
                boolean leaderBoardStatsScoreDifferenceEquals0 = (leaderBoardStatsScoreDifference) == (0);
                // read leaderBoardStats.scoreDifference < 0
                boolean leaderBoardStatsScoreDifferenceLessThan0 = (leaderBoardStatsScoreDifference) < (0);
                // read String.valueOf(leaderBoardStats.score)
                leaderBoardStatsScoreString = java.lang.String.valueOf(leaderBoardStatsScore);
                if(leaderBoardStatsScoreDifferenceEquals0) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                if(leaderBoardStatsScoreDifferenceLessThan0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                // read String.valueOf(Math.abs(leaderBoardStats.scoreDifference))
                leaderBoardScoreUpDownText = java.lang.String.valueOf(java.lang.Math.abs(leaderBoardStatsScoreDifference));
                // read leaderBoardStats.scoreDifference == 0 ? View.GONE : View.VISIBLE
                leaderBoardScoreUpDownVisibility = ((leaderBoardStatsScoreDifferenceEquals0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read leaderBoardStats.scoreDifference < 0 ? @drawable/ic_arrow_down_white : @drawable/ic_arrow_up
                leaderBoardScoreUpDownDrawable = ((leaderBoardStatsScoreDifferenceLessThan0) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(scoreUpOrDownValue.getContext(), R.drawable.ic_arrow_down_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(scoreUpOrDownValue.getContext(), R.drawable.ic_arrow_up)));
            }
            // The rank section depends on both stats and userRank (mask 0x52), because the rank
            // difference is previousRank minus userRank.
            if ((dirtyFlags & 0x52L) != 0) {
                if (leaderBoardStats != null) {
                    // read leaderBoardStats.previousRank
                    leaderBoardStatsPreviousRank = leaderBoardStats.getPreviousRank();
                }
                // read leaderBoardStats.previousRank == 0
                leaderBoardStatsPreviousRankEquals0 = (leaderBoardStatsPreviousRank) == (0);
                // A previousRank of 0 is treated as having no earlier rank. It sets the 0x100000
                // bit, which later chooses the plain rank text and skips the difference text and
                // its visibility check.
                if(leaderBoardStatsPreviousRankEquals0) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
            }
            // Distance needs both stats and unit, so it also runs for the app utils bit (0x4a).
            // Unit and distance are read in separate blocks because either input can change alone.
            if ((dirtyFlags & 0x4aL) != 0 && leaderBoardStats != null) {
                // read leaderBoardStats.totalDistance
                leaderBoardStatsTotalDistance = leaderBoardStats.getTotalDistance();
            }
        }
        // A null appUtils passes a null unit to the distance adapter.
        if ((dirtyFlags & 0x4aL) != 0 && appUtils != null) {
            // read appUtils.selectedMeasureUnit
            appUtilsSelectedMeasureUnit = appUtils.getSelectedMeasureUnit();
        }
        // Example: previousRank 5 and userRank 3 give a difference of 2, so the up arrow and text
        // "2". previousRank 3 and userRank 5 give -2, so the down arrow and text "2".
        if ((dirtyFlags & 0x52L) != 0) {
            // safeUnbox turns a null rank into 0, so a missing rank shows "0" and counts as rank 0
            // in the difference.
            userRankUnboxed = ViewDataBinding.safeUnbox(userRank);
            if ((dirtyFlags & 0x50L) != 0) {
                // read String.valueOf(userRank)
                userRankString = java.lang.String.valueOf(userRankUnboxed);
            }
            // read leaderBoardStats.previousRank - userRank
            leaderBoardRankDifference = leaderBoardStatsPreviousRank - userRankUnboxed;
            // read leaderBoardStats.previousRank - userRank < 0
            boolean leaderBoardRankDifferenceLessThan0 = (leaderBoardRankDifference) < (0);
            // Zero or positive means the user moved up or stayed, which picks the up arrow.
            if(leaderBoardRankDifferenceLessThan0) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            // read leaderBoardStats.previousRank - userRank < 0 ? @drawable/ic_arrow_down_white : @drawable/ic_arrow_up
            leaderBoardRankUpDownDrawable = ((leaderBoardRankDifferenceLessThan0) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rankUpOrDownValue.getContext(), R.drawable.ic_arrow_down_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rankUpOrDownValue.getContext(), R.drawable.ic_arrow_up)));
        }

        // 0x61 covers the LiveData value, the view model and a full refresh. A new view model
        // needs its LiveData registered again.
        if ((dirtyFlags & 0x61L) != 0) {
            if (viewModel != null) {
                // read viewModel.isWeeklyDrivingDone
                viewModelIsWeeklyDrivingDone = viewModel.isWeeklyDrivingDone();
            }
            // Registering under local id 0 replaces any earlier observer, so only the current view
            // model's LiveData drives onFieldChange. A null LiveData leaves nothing observed.
            updateLiveDataRegistration(0, viewModelIsWeeklyDrivingDone);

            // read viewModel.isWeeklyDrivingDone.getValue()
            boolean viewModelIsWeeklyDrivingDoneGetValue = ViewDataBinding.safeUnbox(viewModelIsWeeklyDrivingDone != null ? viewModelIsWeeklyDrivingDone.getValue() : null);
            // A null LiveData or null value unboxes to false, which shows the no-score group and
            // hides the score group.
            if(viewModelIsWeeklyDrivingDoneGetValue) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
            }
            // read viewModel.isWeeklyDrivingDone.getValue() ? View.VISIBLE : View.GONE
            viewModelIsWeeklyDrivingDoneViewVISIBLEViewGONE = ((viewModelIsWeeklyDrivingDoneGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.isWeeklyDrivingDone.getValue() ? View.GONE : View.VISIBLE
            viewModelIsWeeklyDrivingDoneViewGONEViewVISIBLE = ((viewModelIsWeeklyDrivingDoneGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // The gradient is read only when the view model or a full refresh is pending (0x60). A
            // LiveData change alone leaves the backgrounds as they are.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel.getGradient()
                viewModelGetGradient = viewModel.getGradient();
            }
        }
        // the rank text when there is no previous rank
        leaderBoardRankValueText = ((dirtyFlags & 0x100000L) != 0) ? (java.lang.String.valueOf(userRankUnboxed)) : (userRankString);
        // read String.valueOf(Math.abs(leaderBoardStats.previousRank - userRank))
        leaderBoardRankDifferenceAbsoluteValueString = ((dirtyFlags & 0x80000L) != 0) ? (java.lang.String.valueOf(java.lang.Math.abs(leaderBoardRankDifference))) : (null);
        // 0x8000 is set only when previousRank is not 0. A zero rank difference then hides the
        // arrow text; otherwise it stays visible.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read leaderBoardStats.previousRank - userRank == 0
            boolean leaderBoardRankDifferenceEquals0 = (leaderBoardRankDifference) == (0);
            if(leaderBoardRankDifferenceEquals0) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
            // read leaderBoardStats.previousRank - userRank == 0 ? View.GONE : View.VISIBLE
            leaderBoardRankDifferenceVisibility = ((leaderBoardRankDifferenceEquals0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // With no previous rank the arrow view gets the rank number as text but stays GONE.
        // Otherwise it shows the absolute difference, hidden when that difference is 0.
        if ((dirtyFlags & 0x52L) != 0) {
            // read leaderBoardStats.previousRank == 0 ? rank text : rank difference text
            leaderBoardRankUpDownText = ((leaderBoardStatsPreviousRankEquals0) ? (leaderBoardRankValueText) : (leaderBoardRankDifferenceAbsoluteValueString));
            // read leaderBoardStats.previousRank == 0 ? View.GONE : rank difference visibility
            leaderBoardRankUpDownVisibility = ((leaderBoardStatsPreviousRankEquals0) ? (android.view.View.GONE) : (leaderBoardRankDifferenceVisibility));
        }

        // All five event ratings and both score texts come from the stats alone, so the stats bit
        // or a full refresh rewrites them together.
        if ((dirtyFlags & 0x42L) != 0) {
                com.gallevo.copilot.ui.BindingAdaptersKt.setEventRating(this.aggressiveAccelerationScore, rating0);
                com.gallevo.copilot.ui.BindingAdaptersKt.setEventRating(this.hardBrakeScore, rating3);
                com.gallevo.copilot.ui.BindingAdaptersKt.setEventRating(this.hardTurnScore, rating2);
                com.gallevo.copilot.ui.BindingAdaptersKt.setEventRating(this.overspeedingScore, rating1);
                com.gallevo.copilot.ui.BindingAdaptersKt.setEventRating(this.phoneUseScore, rating5);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.scoreUpOrDownValue, leaderBoardScoreUpDownDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreUpOrDownValue, leaderBoardScoreUpDownText);
            this.scoreUpOrDownValue.setVisibility(leaderBoardScoreUpDownVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreValue, leaderBoardStatsScoreString);
        }
        // The listener is attached only on a full refresh. Clicks always go through clickCallback,
        // so a fragment change needs no reattach.
        if ((dirtyFlags & 0x40L) != 0) {
            this.clickableLayout.setOnClickListener(clickCallback);
        }
        // Both banners share the same gradient; a null gradient or null view model passes null to
        // the background adapter.
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.noScoreBannerLayout, viewModelGetGradient);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.scoreBannerLayout, viewModelGetGradient);
        }
        // The two groups always get opposite visibilities, so exactly one of score and no-score is
        // shown.
        if ((dirtyFlags & 0x61L) != 0) {
            this.noScoreGroup.setVisibility(viewModelIsWeeklyDrivingDoneViewGONEViewVISIBLE);
            this.scoreGroup.setVisibility(viewModelIsWeeklyDrivingDoneViewVISIBLEViewGONE);
        }
        // Icon, text and visibility of the rank arrow are updated together so they never mix
        // values from different passes.
        if ((dirtyFlags & 0x52L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.rankUpOrDownValue, leaderBoardRankUpDownDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankUpOrDownValue, leaderBoardRankUpDownText);
            this.rankUpOrDownValue.setVisibility(leaderBoardRankUpDownVisibility);
        }
        // Only a rank change or full refresh rewrites the rank text. A stats-only change leaves
        // the shown rank as it is.
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankValue, leaderBoardRankValueText);
        }
        // Passes the raw distance and the unit to the adapter, which formats the text for the
        // view.
        if ((dirtyFlags & 0x4aL) != 0) {
            com.gallevo.copilot.ui.BindingAdaptersKt.setLeaderBoardDistance(this.totalDistance, leaderBoardStatsTotalDistance, appUtilsSelectedMeasureUnit);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field at click time, so the fragment set most recently receives the click.
        // sourceId is not checked because only callback 1 exists.
        com.gallevo.copilot.ui.leaderboard.LeaderBoardFragment leaderBoardFragment = mLeaderBoardFragment;
        // leaderBoardFragment != null
        boolean leaderBoardFragmentJavaLangObjectNull = false;


        // A click before any fragment is set, or after it is set to null, does nothing.
        leaderBoardFragmentJavaLangObjectNull = (leaderBoardFragment) != (null);
        if (leaderBoardFragmentJavaLangObjectNull) {



            // Every tap on the clickable layout ends here as a call on the fragment.
            leaderBoardFragment.onDrivingEventIconClick();
        }
    }
}
