/*
 * Binds one driving-event row: a DrivingHabitsDataModel given through setDrivingEvent or
 * setVariable is stored, marked dirty in mDirtyFlags, and a rebind is requested. executeBindings
 * later reads the model's getters and pushes text, icon, rating, visibility, background colour and
 * alpha onto the row's views. mDirtyFlags is the shared state between the two steps: bit 0x1 means
 * the model changed, bit 0x2 means a full refresh, and the views update whenever either bit is
 * set. Every read and write of the flags happens under the instance lock, so a setter on one
 * thread and a rebind on another see a consistent value.
 */
package com.gallevo.copilot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class DrivingEventRowItemBindingImpl extends DrivingEventRowItemBinding {

    /**
     * Both lookups are null, so mapBindings is given no included layouts and no id table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public DrivingEventRowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array with 7 view slots, which the private constructor unpacks by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DrivingEventRowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast and passed positionally, so the index for each view must match the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.gallevo.copilot.ui.custom.CustomRatingBar) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Tags on the mapped views are cleared, and setRootTag then attaches this binding to the
        // root view.
        this.drivingEventDescription.setTag(null);
        this.drivingEventIcon.setTag(null);
        this.drivingEventName.setTag(null);
        this.drivingEventScore.setTag(null);
        this.ratingBar.setTag(null);
        this.rootLayout.setTag(null);
        this.topBarColor.setTag(null);
        setRootTag(root);
        // Forcing a full refresh here means the first executeBindings fills every view even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces every bit, including the all-ones start value
                // of mDirtyFlags, with only 0x2; since the updates test the mask 0x3, this still
                // refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is pending; executeBindings resets the flags to 0,
            // so this turns false once it has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id leaves state untouched and returns false so
        // the caller knows the variable was not consumed.
        if (4 == variableId) {
            setDrivingEvent((com.gallevo.copilot.data.entities.DrivingHabitsDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrivingEvent(@Nullable com.gallevo.copilot.data.entities.DrivingHabitsDataModel DrivingEvent) {
        // The field is written before the flag is raised, so a rebind that sees bit 0x1 also sees
        // this model; a null model is stored as is.
        this.mDrivingEvent = DrivingEvent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 4 are notified, the same id that setVariable routes here.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed inside one lock, so a setter that runs after the copy raises
        // a fresh bit and its change is applied on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null, because the getters
        // below are skipped in that case.
        java.lang.String drivingEventIsEventDesc = null;
        int drivingEventIsTopBarColor = 0;
        java.lang.String drivingEventIsEventScore = null;
        boolean drivingEventIsHideOutOfFive = false;
        int drivingEventIsEventIcon = 0;
        int drivingEventIsEventName = 0;
        int androidxDatabindingViewDataBindingSafeUnboxDrivingEventIsHideOutOfFiveViewVISIBLEViewGONE = 0;
        com.gallevo.copilot.data.entities.DrivingHabitsDataModel drivingEvent = mDrivingEvent;
        int androidxDatabindingViewDataBindingSafeUnboxDrivingEventIsHideOutOfFiveInt1ColorDrivingEventIsTopBarColor = 0;
        float drivingEventIsHideOutOfFiveFloat02f10f = 0;
        float drivingEventIsScoreInFloat = 0f;

        if ((dirtyFlags & 0x3L) != 0) {



                if (drivingEvent != null) {
                    // read drivingEvent.scoreInFloat
                    drivingEventIsScoreInFloat = drivingEvent.getScoreInFloat();
                    // read drivingEvent.eventDescription
                    drivingEventIsEventDesc = drivingEvent.getEventDescription();
                    // read drivingEvent.topBarColor
                    drivingEventIsTopBarColor = drivingEvent.getTopBarColor();
                    // read drivingEvent.eventIcon
                    drivingEventIsEventIcon = drivingEvent.getEventIcon();
                    // read drivingEvent.eventName
                    drivingEventIsEventName = drivingEvent.getEventName();
                    // read drivingEvent.eventScore
                    drivingEventIsEventScore = drivingEvent.getEventScore();
                    // read drivingEvent.hideOutOfFive
                    drivingEventIsHideOutOfFive = drivingEvent.getHideOutOfFive();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(drivingEventIsHideOutOfFive) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }

                // read ContextCompat.getColor(drivingEvent.topBarColor)
                androidxDatabindingViewDataBindingSafeUnboxDrivingEventIsHideOutOfFiveInt1ColorDrivingEventIsTopBarColor = ContextCompat.getColor(getRoot().getContext(), drivingEventIsTopBarColor);
                // read drivingEvent.hideOutOfFive ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxDrivingEventIsHideOutOfFiveViewVISIBLEViewGONE = ((drivingEventIsHideOutOfFive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read drivingEvent.hideOutOfFive ? 0.2f : 1.0f
                drivingEventIsHideOutOfFiveFloat02f10f = ((drivingEventIsHideOutOfFive) ? (0.2f) : (1.0f));
        }
        // The same 0x3 test gates the view writes, so views are only touched after a model change
        // or a full refresh was recorded.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.drivingEventDescription, drivingEventIsEventDesc);
            com.gallevo.copilot.ui.BindingAdaptersKt.setTransportModeIcon(this.drivingEventIcon, drivingEventIsEventIcon);
            this.drivingEventName.setText(drivingEventIsEventName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.drivingEventScore, drivingEventIsEventScore);
            // The score string drives both the text and, through setScoreColor, its colour, so the
            // two always follow the same value.
            com.gallevo.copilot.ui.BindingAdaptersKt.setScoreColor(this.drivingEventScore, drivingEventIsEventScore);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, drivingEventIsScoreInFloat);
            // hideOutOfFive controls two views together: when true the rating bar is GONE and the
            // score is drawn at alpha 0.2, when false the bar is VISIBLE at alpha 1.0.
            this.ratingBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDrivingEventIsHideOutOfFiveViewVISIBLEViewGONE);
            // topBarColor is treated as a colour resource: ContextCompat.getColor resolves it
            // against the root view's context to an ARGB int, which is wrapped as a drawable for
            // the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topBarColor, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxDrivingEventIsHideOutOfFiveInt1ColorDrivingEventIsTopBarColor));
            // Alpha is only applied when getBuildSdkInt() is at least 11; below that the score
            // keeps its current opacity.
            if(getBuildSdkInt() >= 11) {

                this.drivingEventScore.setAlpha(drivingEventIsHideOutOfFiveFloat02f10f);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
