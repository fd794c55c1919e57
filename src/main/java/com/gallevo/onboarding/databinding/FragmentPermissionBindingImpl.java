/*
 * Implements the permission binding for one Boolean variable that controls whether the tintable
 * permission icon is visible. The constructor locates ten views, clears their binding tags and
 * marks everything dirty. The setter records the value, sets bit 0x1 and requests a rebind.
 * executeBindings later turns the flag into VISIBLE or GONE on that one icon and updates no other
 * view.
 */
package com.gallevo.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallevo.onboarding.BR;
import com.gallevo.onboarding.R;

public class FragmentPermissionBindingImpl extends FragmentPermissionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight views are found by resource id into slots 2 to 9. The root frame and the tintable
        // icon, in slots 0 and 1, have no id entry and are found by layout tag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.permissionIcon, 2);
        sViewsWithIds.put(R.id.permissionSuccessOrFailureIcon, 3);
        sViewsWithIds.put(R.id.headerTitle, 4);
        sViewsWithIds.put(R.id.subHeaderTitle, 5);
        sViewsWithIds.put(R.id.information, 6);
        sViewsWithIds.put(R.id.enablePermissionButton, 7);
        sViewsWithIds.put(R.id.notNowDisplayOver, 8);
        sViewsWithIds.put(R.id.blankView, 9);
    }

    public FragmentPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, one for each view passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (com.gallevo.onboarding.ui.customviews.CustomPrimaryButton) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.gallevo.onboarding.ui.customviews.CustomTextButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Only the two tag-located views have their tags cleared; setRootTag links the root back
        // to this binding.
        this.permissionIconTintable.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. It lies inside the 0x3 mask, so the first pass
                // sets the icon's visibility even when the variable is unset.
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
        // Any other id returns false, and a non-Boolean value throws ClassCastException at the
        // cast.
        if (BR.showPermissionIconTintable == variableId) {
            setShowPermissionIconTintable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowPermissionIconTintable(@Nullable java.lang.Boolean ShowPermissionIconTintable) {
        // The value is stored before the bit is set, so the next pass reads it;
        // notifyPropertyChanged informs any listeners registered on this binding.
        this.mShowPermissionIconTintable = ShowPermissionIconTintable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showPermissionIconTintable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; a setter called mid-pass sets a new bit and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showPermissionIconTintable = mShowPermissionIconTintable;
        int showPermissionIconTintableVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowPermissionIconTintable = false;

        // Example: null unboxes to false and gives GONE, so the icon takes no space in the layout;
        // true gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read safeUnbox(showPermissionIconTintable)
                    androidxDatabindingViewDataBindingSafeUnboxShowPermissionIconTintable = androidx.databinding.ViewDataBinding.safeUnbox(showPermissionIconTintable);
                if((dirtyFlags & 0x3L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowPermissionIconTintable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read safeUnbox(showPermissionIconTintable) ? View.VISIBLE : View.GONE
                    showPermissionIconTintableVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxShowPermissionIconTintable) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs after a setter call or a full invalidate; the other nine views are never
            // touched here.
            this.permissionIconTintable.setVisibility(showPermissionIconTintableVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showPermissionIconTintable
        flag 1 (0x2L): null
        flag 2 (0x4L): showPermissionIconTintable ? View.VISIBLE : View.GONE
        flag 3 (0x8L): showPermissionIconTintable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
