/*
 * Binds a profile screen layout to a ProfileViewModel and four plain variables: three selection
 * flags and a card stroke color. Each setter and each change in the two observed LiveData values
 * ORs its own bit into mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot of
 * those bits and recomputes only the sections whose masks match. It writes card styling, chart
 * visibility, leaderboard numbers and unit-dependent label text to the views. The constructor must
 * first map the views and then call invalidateAll, whose 0x80 bit makes the first pass compute
 * every section.
 */
package com.gallevo.copilot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallevo.copilot.R;

/**
 * The superclass holds the view fields and the variable fields such as mTripsSelected that the
 * setters assign. This class adds the two views the superclass does not receive and all of the
 * dirty-bit logic.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to slots 15 to 32 of the bindings
     * array. Slots 0 to 14 are found through their binding tags instead, which the constructor
     * clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.notification_panel, 15);
        sViewsWithIds.put(R.id.root_container, 16);
        sViewsWithIds.put(R.id.sample_mode_label, 17);
        sViewsWithIds.put(R.id.manual_ride_controller, 18);
        sViewsWithIds.put(R.id.start_ride, 19);
        sViewsWithIds.put(R.id.end_ride, 20);
        sViewsWithIds.put(R.id.materialCardView, 21);
        sViewsWithIds.put(R.id.safetyScoreCardLayout, 22);
        sViewsWithIds.put(R.id.steering, 23);
        sViewsWithIds.put(R.id.safetyScoreLabel, 24);
        sViewsWithIds.put(R.id.milesDrivenCardLayout, 25);
        sViewsWithIds.put(R.id.milesDrivenIcon, 26);
        sViewsWithIds.put(R.id.tripsCardLayout, 27);
        sViewsWithIds.put(R.id.tripsIcon, 28);
        sViewsWithIds.put(R.id.tripsLabel, 29);
        sViewsWithIds.put(R.id.driver_score_chart, 30);
        sViewsWithIds.put(R.id.driving_events_label, 31);
        sViewsWithIds.put(R.id.drivingHabitsRecyclerView, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView9;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the size of the bindings array, one slot for each index 0 to 32 used in the tag
        // and id mappings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. It matches the LiveData slots 0 and 1 used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (com.gallevo.onboarding.ui.customviews.CustomTextView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.LinearLayout) bindings[25]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[26]
            , (com.gallevo.onboarding.ui.customviews.CustomTextView) bindings[4]
            , (com.gallevo.copilot.ui.custom.NotificationPanel) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.gallevo.onboarding.ui.customviews.CustomTextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (com.github.mikephil.charting.charts.BarChart) bindings[11]
            , (com.github.mikephil.charting.charts.BarChart) bindings[12]
            , (com.github.mikephil.charting.charts.BarChart) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (com.gallevo.copilot.ui.custom.DriverScoreView) bindings[2]
            , (android.widget.Button) bindings[19]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[23]
            , (com.gallevo.onboarding.ui.customviews.CustomTextView) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[28]
            , (com.gallevo.onboarding.ui.customviews.CustomTextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            );
        // Slots 0 and 9 are not passed to the superclass, so this class keeps them itself.
        // mboundView9 receives the weekly label text.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // The tags were only needed to locate these views during mapBindings. Clearing them leaves
        // the views with their tags empty.
        this.milesDriven.setTag(null);
        this.milesDrivenCard.setTag(null);
        this.milesDrivenLabel.setTag(null);
        this.safetyScoreCard.setTag(null);
        this.scoreChart.setTag(null);
        this.scoreChartDistance.setTag(null);
        this.scoreChartTrips.setTag(null);
        this.scoreHistoryLabel.setTag(null);
        this.scoreProgressbarContainer1.setTag(null);
        this.trips.setTag(null);
        this.tripsCard.setTag(null);
        this.youWillSee.setTag(null);
        this.youWillSeeHabit.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets bit 0x80 so the first executeBindings pass computes and writes every section.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits, including the all-ones value from
                // the field initializer. Nothing is lost, because each mask tested against the
                // stored bits (0x84, 0xea, 0x90, 0xa0, 0xc3 and so on) includes 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any stored bit counts, whether it came from a setter, a LiveData change or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids as generated in the BR class
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids that match none of the five variables leave the binding untouched and return false.
        // A value of the wrong type fails at the cast with a ClassCastException.
        boolean variableSet = true;
        if (18 == variableId) {
            setTripsSelected((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setSafetyScoreSelected((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setMStrokeColor((java.lang.Integer) variable);
        }
        else if (12 == variableId) {
            setMilesDrivenSelected((java.lang.Boolean) variable);
        }
        else if (24 == variableId) {
            setViewModel((com.gallevo.copilot.ui.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, ORs its own bit under the lock, notifies observers with the
     * same id that setVariable accepts, and requests a rebind. Because bits are ORed, one later
     * pass handles every variable changed before it.
     */
    @Override
    public void setTripsSelected(@Nullable java.lang.Boolean TripsSelected) {
        this.mTripsSelected = TripsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setSafetyScoreSelected(@Nullable java.lang.Boolean SafetyScoreSelected) {
        this.mSafetyScoreSelected = SafetyScoreSelected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * A null color is unboxed to 0 by safeUnbox in executeBindings. As an ARGB int, that makes all
     * three card strokes fully transparent.
     */
    @Override
    public void setMStrokeColor(@Nullable java.lang.Integer mStrokeColor) {
        this.mMStrokeColor = mStrokeColor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setMilesDrivenSelected(@Nullable java.lang.Boolean MilesDrivenSelected) {
        this.mMilesDrivenSelected = MilesDrivenSelected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in masks 0xc3, 0xc2, 0xc1 and 0xea. Swapping the view model therefore rereads
     * both LiveData values and moves the observers in slots 0 and 1 to the new instances.
     */
    @Override
    public void setViewModel(@Nullable com.gallevo.copilot.ui.profile.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 for the leaderboard stats
     * and 1 for sample-mode visibility. Any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLeaderboardStatsLiveData((androidx.lifecycle.MutableLiveData<com.gallevo.copilot.data.entities.firestore.LeaderBoardStats>) object, fieldId);
            case 1 :
                return onChangeViewModelSampleModeLabelVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLeaderboardStatsLiveData(androidx.lifecycle.MutableLiveData<com.gallevo.copilot.data.entities.firestore.LeaderBoardStats> ViewModelLeaderboardStatsLiveData, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Returning false for any other id means no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSampleModeLabelVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSampleModeLabelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each section is guarded by a mask of the snapshot bits. Bits above 0x80 exist only in this
     * local copy; they record which branch a value took so that later sections can choose their
     * text. Sections depend on each other in order: several later tests read bits that an earlier
     * section set in this same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means any setter that runs during this pass sets
            // its bit for the next pass instead of having it cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so every section in this pass works from the same value.
        java.lang.Boolean tripsSelected = mTripsSelected;
        java.lang.Boolean safetyScoreSelected = mSafetyScoreSelected;
        java.lang.Integer mStrokeColor = mMStrokeColor;
        java.lang.Boolean milesDrivenSelected = mMilesDrivenSelected;
        com.gallevo.copilot.ui.profile.ProfileViewModel viewModel = mViewModel;
        // These defaults are never written to a view when their section is skipped, because each
        // write below is guarded by the same mask that computes its value.
        boolean tripsSelectedUnboxed = false;
        int scoreChartTripsVisibility = 0;
        float tripsCardElevation = 0;
        int tripsCardBackgroundColor = 0;
        boolean safetyScoreSelectedUnboxed = false;
        int scoreChartVisibility = 0;
        float safetyScoreCardElevation = 0;
        int safetyScoreCardBackgroundColor = 0;
        int strokeColor = 0;
        boolean milesDrivenSelectedUnboxed = false;
        int scoreChartDistanceVisibility = 0;
        float milesDrivenCardElevation = 0;
        int milesDrivenCardBackgroundColor = 0;
        androidx.lifecycle.MutableLiveData<com.gallevo.copilot.data.entities.firestore.LeaderBoardStats> viewModelLeaderboardStatsLiveData = null;
        com.gallevo.copilot.data.entities.firestore.LeaderBoardStats viewModelLeaderboardStatsLiveDataGetValue = null;
        com.gallevo.copilot.data.entities.MeasureUnits viewModelSelectedMeasureUnit = null;
        float totalDistance = 0;
        int score = 0;
        int tripCount = 0;
        java.lang.String tripCountText = null;
        boolean selectedMeasureUnitIsMiles = false;
        java.lang.String milesDrivenLabelText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSampleModeLabelVisibility = null;
        java.lang.Boolean viewModelSampleModeLabelVisibilityGetValue = null;
        boolean sampleModeLabelVisible = false;
        int youWillSeeHabitVisibility = 0;
        int youWillSeeVisibility = 0;
        java.lang.String scoreHistoryLabelText = null;
        java.lang.String weeklyLabelText = null;
        java.lang.String mboundView9Text = null;

        // 0x84 means tripsSelected changed or a full invalidation is pending.
        if ((dirtyFlags & 0x84L) != 0) {
            // read tripsSelected
            tripsSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(tripsSelected);
            if (tripsSelectedUnboxed) {
                dirtyFlags |= 0x20000L;
                dirtyFlags |= 0x80000000L;
                dirtyFlags |= 0x8000000000L;
            }
            else {
                dirtyFlags |= 0x10000L;
                dirtyFlags |= 0x40000000L;
                dirtyFlags |= 0x4000000000L;
            }
            // A selected card gets dp6 elevation, the W100 color and a visible chart. Null or
            // false unboxes to false, which gives dp2, G300 and a GONE chart.
            scoreChartTripsVisibility = (tripsSelectedUnboxed) ? (View.VISIBLE) : (View.GONE);
            tripsCardElevation = (tripsSelectedUnboxed) ? (this.tripsCard.getResources().getDimension(R.dimen.dp6)) : (this.tripsCard.getResources().getDimension(R.dimen.dp2));
            tripsCardBackgroundColor = (tripsSelectedUnboxed) ? (getColorFromResource(this.tripsCard, R.color.W100)) : (getColorFromResource(this.tripsCard, R.color.G300));
        }

        // The safety flag is needed by the card styling (0x88), the two label texts (0xe8) and the
        // youWillSee visibility (0xca), so it is read when any of those bits is set.
        if ((dirtyFlags & 0xeaL) != 0) {
            // read safetyScoreSelected
            safetyScoreSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(safetyScoreSelected);
            // Bits 0x100 and 0x1000 mean safety score is not selected. The score history label and
            // the weekly label then fall back to distance or trip text instead of score text.
            if ((dirtyFlags & 0xe8L) != 0) {
                if (safetyScoreSelectedUnboxed) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (safetyScoreSelectedUnboxed) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            // Bit 0x20000000000 means safety score is selected. The youWillSee section below must
            // then also consult the sample-mode visibility.
            if ((dirtyFlags & 0xcaL) != 0) {
                if (safetyScoreSelectedUnboxed) {
                    dirtyFlags |= 0x20000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0x88L) != 0) {
                safetyScoreCardElevation = (safetyScoreSelectedUnboxed) ? (this.safetyScoreCard.getResources().getDimension(R.dimen.dp6)) : (this.safetyScoreCard.getResources().getDimension(R.dimen.dp2));
                scoreChartVisibility = (safetyScoreSelectedUnboxed) ? (View.VISIBLE) : (View.GONE);
                safetyScoreCardBackgroundColor = (safetyScoreSelectedUnboxed) ? (getColorFromResource(this.safetyScoreCard, R.color.W100)) : (getColorFromResource(this.safetyScoreCard, R.color.G300));
            }
        }

        if ((dirtyFlags & 0x90L) != 0) {
            // read mStrokeColor
            strokeColor = androidx.databinding.ViewDataBinding.safeUnbox(mStrokeColor);
        }

        // 0xa0 means milesDrivenSelected changed or a full invalidation is pending.
        if ((dirtyFlags & 0xa0L) != 0) {
            // read milesDrivenSelected
            milesDrivenSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(milesDrivenSelected);
            // 0x100 can only be set here if the safety block above already ran in this pass, so
            // the two blocks must keep this order. For example, with safety false and miles true,
            // 0x100 is set first and then 0x800000.
            if ((dirtyFlags & 0x100L) != 0) {
                if (milesDrivenSelectedUnboxed) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (milesDrivenSelectedUnboxed) {
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x80000000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags |= 0x40000000000L;
                }
            }
            // Bit 0x2000000000 means the weekly label depends on the measure unit: safety is not
            // selected and miles driven is selected.
            if ((dirtyFlags & 0x1000L) != 0) {
                if (milesDrivenSelectedUnboxed) {
                    dirtyFlags |= 0x2000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            milesDrivenCardBackgroundColor = (milesDrivenSelectedUnboxed) ? (getColorFromResource(this.milesDrivenCard, R.color.W100)) : (getColorFromResource(this.milesDrivenCard, R.color.G300));
            scoreChartDistanceVisibility = (milesDrivenSelectedUnboxed) ? (View.VISIBLE) : (View.GONE);
            milesDrivenCardElevation = (milesDrivenSelectedUnboxed) ? (this.milesDrivenCard.getResources().getDimension(R.dimen.dp6)) : (this.milesDrivenCard.getResources().getDimension(R.dimen.dp2));
        }

        // 0xc3 covers both LiveData bits, the viewModel bit and full invalidation.
        if ((dirtyFlags & 0xc3L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // With a null view model, both references stay null. Registering null in slot 0
                // drops any earlier observer there, so a cleared view model no longer triggers
                // rebinds.
                if (viewModel != null) {
                    // read viewModel.leaderboardStatsLiveData
                    viewModelLeaderboardStatsLiveData = viewModel.getLeaderboardStatsLiveData();
                    // read viewModel.selectedMeasureUnit
                    viewModelSelectedMeasureUnit = viewModel.getSelectedMeasureUnit();
                }
                updateLiveDataRegistration(0, viewModelLeaderboardStatsLiveData);

                if (viewModelLeaderboardStatsLiveData != null) {
                    // read viewModel.leaderboardStatsLiveData.getValue()
                    viewModelLeaderboardStatsLiveDataGetValue = viewModelLeaderboardStatsLiveData.getValue();
                }
                // With no stats value, distance, score and trip count stay 0, so the trips text
                // becomes "0".
                if (viewModelLeaderboardStatsLiveDataGetValue != null) {
                    totalDistance = viewModelLeaderboardStatsLiveDataGetValue.getTotalDistance();
                    score = viewModelLeaderboardStatsLiveDataGetValue.getScore();
                    tripCount = viewModelLeaderboardStatsLiveDataGetValue.getTripCount();
                }
                tripCountText = java.lang.String.valueOf(tripCount);
                // selectedMeasureUnit is read through a plain getter, not observed. The unit is
                // rechecked only when the view model is set or everything is invalidated.
                if ((dirtyFlags & 0xc0L) != 0) {
                    // read viewModel.selectedMeasureUnit == MeasureUnits.MILES
                    selectedMeasureUnitIsMiles = viewModelSelectedMeasureUnit == com.gallevo.copilot.data.entities.MeasureUnits.MILES;
                    if ((dirtyFlags & 0x800000L) != 0) {
                        dirtyFlags |= (selectedMeasureUnitIsMiles) ? 0x200000L : 0x100000L;
                    }
                    if ((dirtyFlags & 0xc0L) != 0) {
                        dirtyFlags |= (selectedMeasureUnitIsMiles) ? 0x8000000L : 0x4000000L;
                    }
                    if ((dirtyFlags & 0x2000000000L) != 0) {
                        dirtyFlags |= (selectedMeasureUnitIsMiles) ? 0x20000000L : 0x10000000L;
                    }
                    // MILES selects miles_driven. Any other unit, including null, selects
                    // kms_driven.
                    milesDrivenLabelText = ((selectedMeasureUnitIsMiles) ? (milesDrivenLabel.getResources().getString(R.string.miles_driven)) : (milesDrivenLabel.getResources().getString(R.string.kms_driven)));
                }
            }
            // 0xc2 means the sample-mode LiveData changed, the view model changed or a full
            // invalidation is pending.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sampleModeLabelVisibility
                    viewModelSampleModeLabelVisibility = viewModel.getSampleModeLabelVisibility();
                }
                updateLiveDataRegistration(1, viewModelSampleModeLabelVisibility);

                if (viewModelSampleModeLabelVisibility != null) {
                    // read viewModel.sampleModeLabelVisibility.getValue()
                    viewModelSampleModeLabelVisibilityGetValue = viewModelSampleModeLabelVisibility.getValue();
                }
                // A null LiveData or a null value unboxes to false, which hides youWillSeeHabit.
                sampleModeLabelVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSampleModeLabelVisibilityGetValue);
                if (sampleModeLabelVisible) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
                youWillSeeHabitVisibility = (sampleModeLabelVisible) ? (View.VISIBLE) : (View.GONE);
            }
        }

        // This recomputes the miles-driven state when only safety score changed. The 0xa0 block
        // did not run in that case, yet the label fallbacks below still need the state.
        if ((dirtyFlags & 0x1100L) != 0) {
            // read milesDrivenSelected
            milesDrivenSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(milesDrivenSelected);
            if ((dirtyFlags & 0x100L) != 0) {
                if (milesDrivenSelectedUnboxed) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (milesDrivenSelectedUnboxed) {
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x80000000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags |= 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                if (milesDrivenSelectedUnboxed) {
                    dirtyFlags |= 0x2000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
        }

        // This is reached when safety score is selected. If only the safety bit changed, the 0xc2
        // block above was skipped, so the LiveData is fetched and registered again here. If the
        // LiveData is null, the value read earlier is used instead.
        if ((dirtyFlags & 0x20000000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.sampleModeLabelVisibility
                viewModelSampleModeLabelVisibility = viewModel.getSampleModeLabelVisibility();
            }
            updateLiveDataRegistration(1, viewModelSampleModeLabelVisibility);

            sampleModeLabelVisible = androidx.databinding.ViewDataBinding.safeUnbox((viewModelSampleModeLabelVisibility != null) ? (viewModelSampleModeLabelVisibility.getValue()) : (viewModelSampleModeLabelVisibilityGetValue));
            if ((dirtyFlags & 0xc2L) != 0) {
                if (sampleModeLabelVisible) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }

        // youWillSee is shown only when both flags hold. For example, safety true and sample true
        // gives VISIBLE, while safety false gives GONE whatever the sample value.
        if ((dirtyFlags & 0xcaL) != 0) {
            // read safetyScoreSelected && viewModel.sampleModeLabelVisibility
            if (!safetyScoreSelectedUnboxed) {
                sampleModeLabelVisible = false;
            }
            if (sampleModeLabelVisible) {
                dirtyFlags |= 0x200000000000L;
            }
            else {
                dirtyFlags |= 0x100000000000L;
            }
            youWillSeeVisibility = (sampleModeLabelVisible) ? (View.VISIBLE) : (View.GONE);
        }

        // Either label path that depends on the unit (0x800000 for score history, 0x2000000000 for
        // weekly) reads the unit again, since the 0xc0 read may have been skipped in this pass.
        if ((dirtyFlags & 0x2000800000L) != 0) {
            if (viewModel != null) {
                // read viewModel.selectedMeasureUnit
                viewModelSelectedMeasureUnit = viewModel.getSelectedMeasureUnit();
            }
            // read viewModel.selectedMeasureUnit == MeasureUnits.MILES
            selectedMeasureUnitIsMiles = viewModelSelectedMeasureUnit == com.gallevo.copilot.data.entities.MeasureUnits.MILES;
            if ((dirtyFlags & 0x800000L) != 0) {
                dirtyFlags |= (selectedMeasureUnitIsMiles) ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0xc0L) != 0) {
                dirtyFlags |= (selectedMeasureUnitIsMiles) ? 0x8000000L : 0x4000000L;
            }
            if ((dirtyFlags & 0x2000000000L) != 0) {
                dirtyFlags |= (selectedMeasureUnitIsMiles) ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                // With safety off and miles on, MILES gives miles_driven. Any other unit gives
                // kilometer_driven, a different string from the kms_driven used for
                // milesDrivenLabel.
                scoreHistoryLabelText = ((selectedMeasureUnitIsMiles) ? (scoreHistoryLabel.getResources().getString(R.string.miles_driven)) : (scoreHistoryLabel.getResources().getString(R.string.kilometer_driven)));
            }
            if ((dirtyFlags & 0x2000000000L) != 0) {
                weeklyLabelText = ((selectedMeasureUnitIsMiles) ? (mboundView9.getResources().getString(R.string.weekly_miles)) : (mboundView9.getResources().getString(R.string.weekly_kms)));
            }
        }

        // Safety off and miles off leaves trips_taken for the score history label. Safety off and
        // miles on keeps the unit text chosen above.
        if ((dirtyFlags & 0x100L) != 0) {
            if (!milesDrivenSelectedUnboxed) {
                scoreHistoryLabelText = scoreHistoryLabel.getResources().getString(R.string.trips_taken);
            }
        }
        else {
            // A null here is harmless. The same pass either overwrites it with the performance
            // text below or skips its setText.
            scoreHistoryLabelText = null;
        }
        // The same fallback applies to the weekly label: with safety off and miles off it shows
        // weekly_trips.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (!milesDrivenSelectedUnboxed) {
                weeklyLabelText = mboundView9.getResources().getString(R.string.weekly_trips);
            }
        }
        else {
            weeklyLabelText = null;
        }

        // Safety selected overrides both labels: performance for score history and weekly_score
        // for mboundView9. Otherwise mboundView9 takes the weekly text chosen above. For example,
        // with safety off, miles on and a kilometer unit, this gives kilometer_driven and
        // weekly_kms.
        if ((dirtyFlags & 0xe8L) != 0) {
            if (safetyScoreSelectedUnboxed) {
                scoreHistoryLabelText = scoreHistoryLabel.getResources().getString(R.string.performance);
            }
            mboundView9Text = ((safetyScoreSelectedUnboxed) ? (mboundView9.getResources().getString(R.string.weekly_score)) : (weeklyLabelText));
        }
        else {
            // As in the branch above: the setText below runs under the same mask, so this null is
            // never applied.
            scoreHistoryLabelText = null;
        }

        // Both labels depend on the same inputs, so they are written together under 0xe8.
        if ((dirtyFlags & 0xe8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, mboundView9Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreHistoryLabel, scoreHistoryLabelText);
        }
        // The stats views are refreshed whenever the leaderboard value or the view model changes.
        // The distance adapter receives the unit, which is null when there is no view model.
        if ((dirtyFlags & 0xc1L) != 0) {
            com.gallevo.copilot.ui.BindingAdaptersKt.setLifeTimeDistance(this.milesDriven, totalDistance, viewModelSelectedMeasureUnit);
            com.gallevo.copilot.ui.BindingAdaptersKt.setDriverScore(this.scoreProgressbarContainer1, score);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trips, tripCountText);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.milesDrivenCard.setCardBackgroundColor(milesDrivenCardBackgroundColor);
            this.milesDrivenCard.setCardElevation(milesDrivenCardElevation);
            this.scoreChartDistance.setVisibility(scoreChartDistanceVisibility);
        }
        // All three cards share one stroke color from the mStrokeColor variable.
        if ((dirtyFlags & 0x90L) != 0) {
            this.milesDrivenCard.setStrokeColor(strokeColor);
            this.safetyScoreCard.setStrokeColor(strokeColor);
            this.tripsCard.setStrokeColor(strokeColor);
        }
        // milesDrivenLabel is written only under 0xc0, matching where its text was computed. A
        // unit change alone does not update it.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.milesDrivenLabel, milesDrivenLabelText);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.safetyScoreCard.setCardBackgroundColor(safetyScoreCardBackgroundColor);
            this.safetyScoreCard.setCardElevation(safetyScoreCardElevation);
            this.scoreChart.setVisibility(scoreChartVisibility);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.scoreChartTrips.setVisibility(scoreChartTripsVisibility);
            this.tripsCard.setCardBackgroundColor(tripsCardBackgroundColor);
            this.tripsCard.setCardElevation(tripsCardElevation);
        }
        // Written whenever the safety flag, the sample visibility, the view model or a full
        // invalidation is dirty, matching the 0xca section that computed the value.
        if ((dirtyFlags & 0xcaL) != 0) {
            this.youWillSee.setVisibility(youWillSeeVisibility);
        }
        // Depends only on sample-mode visibility, independent of which card is selected.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.youWillSeeHabit.setVisibility(youWillSeeHabitVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.leaderboardStatsLiveData
        flag 1 (0x2L): viewModel.sampleModeLabelVisibility
        flag 2 (0x4L): tripsSelected
        flag 3 (0x8L): safetyScoreSelected
        flag 4 (0x10L): mStrokeColor
        flag 5 (0x20L): milesDrivenSelected
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
