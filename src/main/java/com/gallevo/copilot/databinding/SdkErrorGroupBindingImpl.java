/*
 * Binds one nullable String, the group text, to the TextView inside a LinearLayout root.
 * setGroupText stores the value, sets a dirty bit under the instance lock and asks for a rebind.
 * executeBindings later takes and clears those bits under the same lock, then writes the stored
 * text to the view. The constructor calls invalidateAll, so the first pass writes the text even if
 * the setter was never called.
 */
package com.gallevo.copilot.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SdkErrorGroupBindingImpl extends SdkErrorGroupBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every bound view here is reached by mapBindings without an id lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SdkErrorGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        // mapBindings fills a 2-slot array: slot 0 is the root LinearLayout and slot 1 is the
        // TextView handed to the superclass as sdkErrorGroupText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SdkErrorGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Initialize Views
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.sdkErrorGroupText.setTag(null);

        // Stores this binding on the root view so later bind or getBinding calls on that view
        // return this instance.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 0x2 stays set. executeBindings tests mask
                // 0x3, so this bit alone forces the text to be written.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value held before the constructor
            // runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id returns false. A non-String value for id 6
        // throws ClassCastException from the cast.
        if (6 == variableId) {
            setGroupText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupText(@Nullable java.lang.String GroupText) {
        this.mGroupText = GroupText;
        synchronized(this) {
            // ORs bit 0x1 in, so an invalidate bit that is still pending survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so a setter racing with this pass
            // sets bits for the next pass and they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupText = mGroupText;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so setText runs
        // with mGroupText still null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sdkErrorGroupText, groupText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupText
        flag 1 (0x2L): null
    flag mapping end*/
}
