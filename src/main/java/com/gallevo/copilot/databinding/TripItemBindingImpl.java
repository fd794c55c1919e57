/*
 * Binds a Trip, a MeasureUnits and a VehicleViewModel onto the views of one trip row. Each setter
 * stores its value, sets one bit in mDirtyFlags (0x1 unit, 0x2 trip, 0x4 view model, 0x8 full
 * invalidate) and requests a rebind. executeBindings later takes a snapshot of those bits under
 * the lock, clears them, derives text and visibility values, and pushes them to the views. The
 * views are grouped by the inputs they depend on. Inside that pass, higher bits are ORed into the
 * local copy to record which branch a derived value took, and later steps test those bits to
 * decide whether to read addresses or apply fallbacks.
 */
package com.gallevo.copilot.databinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gallevo.copilot.R;
import com.gallevo.copilot.data.entities.MeasureUnits;
import com.gallevo.copilot.data.entities.Trip;
import com.gallevo.copilot.data.entities.TripAddress;
import com.gallevo.copilot.data.entities.UserTripType;
import com.gallevo.copilot.ui.BindingAdaptersKt;
import com.gallevo.copilot.ui.custom.DotProgressBar;
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel;
import com.gallevo.copilot.utils.AppUtils;

public class TripItemBindingImpl extends TripItemBinding {

    /**
     * No layouts are included, so mapBindings has no nested bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 18–27 of the bindings array; these views are found by id, while the
     * lower slots are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendarIcon, 18);
        sViewsWithIds.put(R.id.verticalDivider, 19);
        sViewsWithIds.put(R.id.startLocationIcon, 20);
        sViewsWithIds.put(R.id.path, 21);
        sViewsWithIds.put(R.id.endDestinationIcon, 22);
        sViewsWithIds.put(R.id.horizontalDivider, 23);
        sViewsWithIds.put(R.id.infoIcon, 24);
        sViewsWithIds.put(R.id.distance, 25);
        sViewsWithIds.put(R.id.time, 26);
        sViewsWithIds.put(R.id.tripFeedbackCardText, 27);
    }
    /**
     * Root of the row, held in slot 0 and not exposed by the base class.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 2 image, made visible only when the trip's getTripType() is DO_NOT_REMEMBER.
     */
    @NonNull
    private final ImageView mboundView2;

    public TripItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 28-slot array, so indexes 0–27 are valid; each slot number matches a
        // sViewsWithIds entry or a layout tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private TripItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base class's field order, not slot order; the third argument 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[18]
            , (TextView) bindings[25]
            , (DotProgressBar) bindings[4]
            , (ImageView) bindings[22]
            , (TextView) bindings[8]
            , (View) bindings[23]
            , (AppCompatImageView) bindings[24]
            , (TextView) bindings[14]
            , (AppCompatButton) bindings[17]
            , (ImageView) bindings[21]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (ImageView) bindings[20]
            , (TextView) bindings[6]
            , (TextView) bindings[26]
            , (TextView) bindings[11]
            , (TextView) bindings[27]
            , (ConstraintLayout) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[19]
            , (AppCompatButton) bindings[16]
            );
        // The tags that mapBindings used to find these views are cleared once the views are cached
        // in fields.
        this.dotsAnimation.setTag(null);
        this.endLocation.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mount.setTag(null);
        this.noUpdate.setTag(null);
        this.scoreProgressbarContainer.setTag(null);
        this.startDate.setTag(null);
        this.startLocation.setTag(null);
        this.startTime.setTag(null);
        this.tripDistance.setTag(null);
        this.tripFeedbackController.setTag(null);
        this.tripMount.setTag(null);
        this.tripScore.setTag(null);
        this.tripTime.setTag(null);
        this.tripTypeIcon.setTag(null);
        this.tripTypeText.setTag(null);
        this.yes.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view group.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8, which falls inside every group mask (0xa, 0xb, 0xe,
     * 0xf), so the next pass rebinds all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit, including the invalidate bit, is still waiting for
     * executeBindings.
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
     * Routes the variable ids 19, 17 and 23 to the typed setters; any other id returns false so
     * the caller knows it was not consumed, and a value of the wrong type for a known id fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setUnit((com.gallevo.copilot.data.entities.MeasureUnits) variable);
        }
        else if (17 == variableId) {
            setTrip((com.gallevo.copilot.data.entities.Trip) variable);
        }
        else if (23 == variableId) {
            setVehicleViewModel((com.gallevo.copilot.ui.vehicletagging.VehicleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Unit changes only affect the distance group (mask 0xb), so setting the unit alone leaves the
     * addresses and visibilities untouched.
     */
    @Override
    public void setUnit(@Nullable com.gallevo.copilot.data.entities.MeasureUnits Unit) {
        this.mUnit = Unit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * The trip bit 0x2 lies in masks 0xa, 0xb and 0xe, so a new trip refreshes nearly every view.
     */
    @Override
    public void setTrip(@Nullable com.gallevo.copilot.data.entities.Trip Trip) {
        this.mTrip = Trip;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * The view-model bit 0x4 lies only in mask 0xe, so it refreshes just the vehicle id lookup and
     * the trip type text.
     */
    @Override
    public void setVehicleViewModel(@Nullable com.gallevo.copilot.ui.vehicletagging.VehicleViewModel VehicleViewModel) {
        this.mVehicleViewModel = VehicleViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Nothing is observed, so no field change can trigger a rebind; only the setters and
     * invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeasureUnits unit = mUnit;
        Trip trip = mTrip;
        VehicleViewModel vehicleViewModel = mVehicleViewModel;
        // 0xa is the trip bit or the invalidate bit; motorcycle mode is only queried when
        // trip-dependent views will actually be rewritten.
        long tripDirty = dirtyFlags & 0xaL;
        boolean isMotorcycle = tripDirty != 0 ? AppUtils.INSTANCE.isMotorcycleModeEnabled() : false;

        // With a null trip these defaults stand, for example score 0 and null text, while
        // driveAnalysed false makes the row show the calibrating state.
        String resolvedVehicleId = null;
        int score = 0;
        long startTimestamp = 0L;
        long endTimestamp = 0L;
        String noUpdateText = null;
        boolean calibrating = false;
        int doNotRememberVisibility = 0;
        String tripMountText = null;
        boolean userTripTypeNone = false;
        int dotsAnimationVisibility = 0;
        int tripMountVisibility = 0;
        float totalDistance = 0.0f;
        int tripTypeValue = 0;
        boolean driveAnalysed = false;
        String yesText = null;

        // 0xf covers any change; the vehicle id is read whenever the trip or the view model
        // changed, because the nickname lookup below needs it.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xeL) != 0 && trip != null) {
                resolvedVehicleId = trip.getResolvedVehicleId();
            }
            if (tripDirty != 0) {
                boolean tripGetMount = false;
                boolean tripGetDriveAnalysed = false;
                UserTripType tripGetTripType = null;
                UserTripType tripGetUserTripType = null;
                UserTripType tripTypeForHandlingDoNotRemember = null;
                UserTripType tripGetTripTypeForOther = null;
                // All trip getters are read together so that a null trip leaves every local at its
                // false or null default.
                if (trip != null) {
                    tripGetMount = trip.getMount();
                    tripGetDriveAnalysed = trip.getDriveAnalysed();
                    tripGetTripType = trip.getTripType();
                    score = trip.getScore();
                    startTimestamp = trip.getStartTimestamp();
                    endTimestamp = trip.getEndTimestamp();
                    tripGetUserTripType = trip.getUserTripType();
                    tripTypeForHandlingDoNotRemember = trip.getTripTypeForHandlingDoNotRemember();
                    tripGetTripTypeForOther = trip.getTripType();
                }
                // These local bits only record branch outcomes for this pass; they are never
                // written back to mDirtyFlags.
                if (tripGetMount) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
                if (tripGetDriveAnalysed) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
                Resources tripMountResources = this.tripMount.getResources();
                String mountAnswer = tripGetMount ? tripMountResources.getString(R.string.yes) : tripMountResources.getString(R.string.no);
                dotsAnimationVisibility = tripGetDriveAnalysed ? View.GONE : View.VISIBLE;
                calibrating = !tripGetDriveAnalysed;
                // DO_NOT_REMEMBER is tested against getTripType(), NONE against getUserTripType(),
                // and the score's type value below comes from
                // getTripTypeForHandlingDoNotRemember().
                boolean doNotRemember = tripGetTripType == UserTripType.DO_NOT_REMEMBER;
                userTripTypeNone = tripGetUserTripType == UserTripType.NONE;
                boolean otherTripType = tripGetTripTypeForOther == UserTripType.OTHER;
                // addresses are only read for analysed drives (flags 0x40 and 0x4000)
                if (calibrating) {
                    // Only the analysed branch sets 0x40 and 0x4000; those are the bits the
                    // address block tests, so calibrating trips skip the address reads entirely.
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                }
                if (doNotRemember) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
                if (userTripTypeNone) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
                if (otherTripType) {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x10000000L;
                }
                // A null trip type yields 0 for the score adapter.
                tripTypeValue = tripTypeForHandlingDoNotRemember != null ? tripTypeForHandlingDoNotRemember.getValue() : 0;
                // The localized yes or no answer is inserted into mount_format, giving the "mount:
                // yes" or "mount: no" style line.
                tripMountText = this.tripMount.getResources().getString(R.string.mount_format, mountAnswer);
                tripMountVisibility = calibrating ? View.GONE : View.VISIBLE;
                doNotRememberVisibility = doNotRemember ? View.VISIBLE : View.GONE;
                // OTHER trips get the button pair add and not_now; every other type gets yes and
                // no_change.
                yesText = this.yes.getResources().getString(otherTripType ? R.string.add : R.string.yes);
                if (otherTripType) {
                    noUpdateText = this.noUpdate.getResources().getString(R.string.not_now);
                } else {
                    noUpdateText = this.noUpdate.getResources().getString(R.string.no_change);
                }
            }
            // This is read on any change, even a unit-only one, because the distance and type text
            // calls also take driveAnalysed.
            driveAnalysed = trip != null ? trip.getDriveAnalysed() : false;
            // Mask 0xb includes the unit bit, so the distance is re-read whenever the unit
            // changes, even with the same trip.
            if ((dirtyFlags & 0xbL) != 0 && trip != null) {
                totalDistance = trip.getTotalDistance();
            }
        }

        String vehicleNickName = null;
        // If the trip is null, resolvedVehicleId stays null and is still passed to
        // getVehicleNickName.
        if ((dirtyFlags & 0xeL) != 0 && vehicleViewModel != null) {
            vehicleNickName = vehicleViewModel.getVehicleNickName(resolvedVehicleId);
        }

        String endFirstLineAddress = null;
        boolean endFirstLineAddressNotNull = false;
        String startFirstLineAddress = null;
        boolean startFirstLineAddressNotNull = false;
        // This block only runs when the trip bit or the invalidate bit hit the analysed branch;
        // unit-only or view-model-only passes never set 0x40 or 0x4000.
        if ((dirtyFlags & 0x4040L) != 0) {
            if ((dirtyFlags & 0x4000L) != 0) {
                TripAddress endAddress = trip != null ? trip.getEndAddress() : null;
                if (endAddress != null) {
                    endFirstLineAddress = endAddress.getFirstLineAddress();
                }
                // The null check is kept separately so that a missing address and an empty one
                // both end up without text below.
                endFirstLineAddressNotNull = endFirstLineAddress != null;
                if (endFirstLineAddressNotNull) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                TripAddress startAddress = trip != null ? trip.getStartAddress() : null;
                if (startAddress != null) {
                    startFirstLineAddress = startAddress.getFirstLineAddress();
                }
                startFirstLineAddressNotNull = startFirstLineAddress != null;
                if (startFirstLineAddressNotNull) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        }

        int tripFeedbackControllerVisibility = 0;
        if ((dirtyFlags & 0xaL) != 0) {
            // Feedback controls appear only when the user trip type is NONE and the drive is
            // analysed; for example, NONE with driveAnalysed false gives GONE.
            boolean showFeedback = userTripTypeNone ? driveAnalysed : false;
            if (showFeedback) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
            tripFeedbackControllerVisibility = showFeedback ? View.VISIBLE : View.GONE;
        }

        boolean startHasText = false;
        // isEmpty is only evaluated when the address was non-null; an empty string gives false
        // here and later triggers the fallback.
        if ((dirtyFlags & 0x2000000L) != 0) {
            startHasText = !TextUtils.isEmpty(startFirstLineAddress);
        }
        boolean endHasText = false;
        if ((dirtyFlags & 0x200000L) != 0) {
            endHasText = !TextUtils.isEmpty(endFirstLineAddress);
        }
        // Here endHasText is forced to false for a null address, and it is also forced to false
        // when addresses were not read, for example while calibrating.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (!endFirstLineAddressNotNull) {
                endHasText = false;
            }
            if (endHasText) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
        } else {
            endHasText = false;
        }
        // Start mirrors the end logic: a null or "" first line leaves startHasText false.
        if ((dirtyFlags & 0x40L) != 0) {
            if (!startFirstLineAddressNotNull) {
                startHasText = false;
            }
            if (startHasText) {
                dirtyFlags |= 0x800000L;
            } else {
                dirtyFlags |= 0x400000L;
            }
        } else {
            startHasText = false;
        }
        // empty or missing addresses fall back to "unavailable"
        if ((dirtyFlags & 0x4000L) != 0 && !endHasText) {
            // Applied only when the address was read, so calibrating rows keep a null address; the
            // calibrating text below replaces it anyway.
            endFirstLineAddress = this.endLocation.getResources().getString(R.string.unavailable);
        }
        if ((dirtyFlags & 0x40L) != 0 && !startHasText) {
            startFirstLineAddress = this.startLocation.getResources().getString(R.string.unavailable);
        }

        String startLocationText = null;
        String endLocationText = null;
        if ((dirtyFlags & 0xaL) != 0) {
            // While calibrating, both ends show calibrating_location; otherwise they show the
            // address or its fallback, for example a start address of "" displays unavailable.
            startLocationText = calibrating ? this.startLocation.getResources().getString(R.string.calibrating_location) : startFirstLineAddress;
            endLocationText = calibrating ? this.endLocation.getResources().getString(R.string.calibrating_location) : endFirstLineAddress;
        }

        // Trip-dependent views are written only when the trip changed or everything was
        // invalidated, using the values derived above.
        if ((dirtyFlags & 0xaL) != 0) {
            this.dotsAnimation.setVisibility(dotsAnimationVisibility);
            TextViewBindingAdapter.setText(this.endLocation, endLocationText);
            this.mboundView2.setVisibility(doNotRememberVisibility);
            BindingAdaptersKt.setVisibilityByTripType(this.mount, trip);
            TextViewBindingAdapter.setText(this.noUpdate, noUpdateText);
            // The score container receives the raw score together with the trip type value, the
            // analysis state and motorcycle mode, so one adapter decides how the score is shown.
            BindingAdaptersKt.setDriverScoreTextView(this.scoreProgressbarContainer, score, tripTypeValue, driveAnalysed, isMotorcycle);
            BindingAdaptersKt.setTripDate(this.startDate, startTimestamp);
            TextViewBindingAdapter.setText(this.startLocation, startLocationText);
            BindingAdaptersKt.setTripTime(this.startTime, startTimestamp);
            this.tripFeedbackController.setVisibility(tripFeedbackControllerVisibility);
            // tripMount gets its calibrating-based visibility before setVisibilityByTripType is
            // applied to the same view.
            TextViewBindingAdapter.setText(this.tripMount, tripMountText);
            this.tripMount.setVisibility(tripMountVisibility);
            BindingAdaptersKt.setVisibilityByTripType(this.tripMount, trip);
            BindingAdaptersKt.setTripScoreText(this.tripScore, driveAnalysed);
            BindingAdaptersKt.setTripDurationTime(this.tripTime, startTimestamp, endTimestamp, driveAnalysed);
            // The trip type icon shares tripMount's visibility value, so both are GONE while
            // calibrating.
            this.tripTypeIcon.setVisibility(tripMountVisibility);
            BindingAdaptersKt.setTripTypeIcon(this.tripTypeIcon, trip);
            TextViewBindingAdapter.setText(this.yes, yesText);
        }
        // The distance is reapplied on a unit or trip change, so a unit switch reformats the same
        // totalDistance.
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdaptersKt.setTripDistance(this.tripDistance, totalDistance, unit, driveAnalysed);
        }
        // The type text depends on the vehicle nickname, so it is reapplied when either the trip
        // or the view model changes.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdaptersKt.setTripTypeText(this.tripTypeText, trip, driveAnalysed, vehicleNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): unit
        flag 1 (0x2L): trip
        flag 2 (0x4L): vehicleViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
