/*
 * Maps the login layout's views into the binding's fields and runs a rebind cycle that updates no
 * view. The static id table tells mapBindings which slot of the bindings array each id-tagged view
 * goes into. The private constructor casts those slots to the superclass's typed fields, then
 * marks the binding dirty. setVariable routes the viewModel variable to setViewModel, which only
 * stores it, and executeBindings just clears the dirty flags under the lock.
 */
package com.gallevo.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallevo.onboarding.BR;
import com.gallevo.onboarding.R;

/**
 * Binds the login layout. The viewModel variable is held for the layout but drives no view, so
 * every view is a plain reference found by its id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the bindings index that the private constructor casts
        // for that view, e.g. errorMessage's 4 becomes the TextView passed second.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, found through its layout tag.
        sViewsWithIds.put(R.id.carImage, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.welcomeMessage, 3);
        sViewsWithIds.put(R.id.errorMessage, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.signInButton, 6);
        sViewsWithIds.put(R.id.termsOfUse, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the array mapBindings fills: the root at 0 plus the seven id slots 1
        // to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; with none, onFieldChange has nothing to
        // react to and returns false.
        super(bindingComponent, root, 0
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (com.gallevo.onboarding.ui.customviews.CustomPrimaryButton) bindings[6]
            , (com.gallevo.onboarding.ui.customviews.CustomTextButton) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag has done its job once mapBindings has run; setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the bit that the flag mapping below pairs with null, so the binding
                // counts as dirty without the viewModel bit being set.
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
        // Any other id leaves variableSet false, telling the caller that the variable does not
        // belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.gallevo.onboarding.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallevo.onboarding.ui.login.LoginViewModel ViewModel) {
        // No dirty flag is set and no rebind is requested, because nothing in the layout reads the
        // view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so a concurrent invalidateAll
            // is either taken now or left for the next pass; the value read goes unused because no
            // view is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
