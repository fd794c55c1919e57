/*
 * Finds the trips layout's root and three named views once and never writes to them afterwards.
 * The dirty-flag cycle still runs, but executeBindings only clears the bits. Setting the view
 * model just stores it, so after construction only invalidateAll sets a bit, and the next pass
 * clears it.
 */
package com.gallevo.copilot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;

public class FragmentTripsBindingImpl extends FragmentTripsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1-3 are the named views. Slot 0 is the root ConstraintLayout, which is why
        // mapBindings is given an array size of 4.
        sViewsWithIds.put(R.id.notification_panel, 1);
        sViewsWithIds.put(R.id.sample_mode_label, 2);
        // This id comes from com.gallevo.R, not the app's R, so the layout must use that
        // resource's id.
        sViewsWithIds.put(com.gallevo.R.id.recycler_view, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTripsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTripsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (com.gallevo.copilot.ui.custom.NotificationPanel) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, the only bit this binding uses; the pass it triggers clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 24 is routed to setViewModel; any other id returns false. A value of another
        // type makes the cast throw ClassCastException.
        if (24 == variableId) {
            setViewModel((com.gallevo.copilot.ui.trips.list.TripsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.gallevo.copilot.ui.trips.list.TripsViewModel ViewModel) {
        // Stores the model without touching mDirtyFlags or requesting a rebind. executeBindings
        // reads nothing from the model, so no view needs refreshing.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every bit under the lock, so hasPendingBindings returns false after the pass. No
        // view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
