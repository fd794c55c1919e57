/*
 * Fills a vehicle list row by pushing the makeModel string into its text view, with the checkbox
 * located by id and not bound to any value. setMakeModel or setVariable with id 11 stores the
 * string, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2 instead.
 * executeBindings clears both bits under the lock and writes the text when either bit was set.
 */
package com.gallevo.copilot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gallevo.copilot.R;

public class VehicleListItemBindingImpl extends VehicleListItemBinding {

    /**
     * No layouts are included in this row.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The checkbox is found by id into slot 2; the text view and the root come from layout
        // tags in slots 1 and 0.
        sViewsWithIds.put(R.id.checkbox, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public VehicleListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A 3-slot array matches the highest slot index, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VehicleListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange is never needed to trigger rebinding.
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[2]
            , (TextView) bindings[1]
            );
        // The tags used for lookup are cleared once the views are stored in fields.
        this.makeAndModel.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting 0x2 replaces pending bits and still matches the 0x3 mask, so the text is rewritten
     * on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 11 is accepted; any other id returns false, and a non-String value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setMakeModel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The string is stored before the bit is set, so the following pass reads the new value.
     */
    @Override
    public void setMakeModel(@Nullable String MakeModel) {
        this.mMakeModel = MakeModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the snapshot and clearing the bits under the lock keeps a concurrent setMakeModel
        // from being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String makeModel = mMakeModel;

        // For example, right after construction the bits are 0x2, so setText runs even when
        // makeModel is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.makeAndModel, makeModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): makeModel
        flag 1 (0x2L): null
    flag mapping end*/
}
