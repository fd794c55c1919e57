/*
 * Binds the walkthrough screen's views to three nullable variables: the pager's current position,
 * the pager size and a from-settings flag. Each setter stores its value, sets its dirty bit under
 * the object's lock and requests a rebind. executeBindings later snapshots and clears those bits,
 * works out the primary button's text and the skip view's visibility, and writes only the outputs
 * whose inputs changed. The constructor marks everything dirty so the first pass fills both views.
 */
package com.gallevo.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallevo.onboarding.BR;
import com.gallevo.onboarding.R;

public class ActivityWalkThroughScreenBindingImpl extends ActivityWalkThroughScreenBinding {

    /**
     * There are no included layouts. The id table maps the three views read by resource id to
     * slots 3 to 5 of the bindings array; slots 0 to 2 are located through their layout tags
     * instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.layoutDots, 4);
        sViewsWithIds.put(R.id.homeIndicator, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Six slots, one more than the highest index used (5); mapBindings fills them before the
     * private constructor hands them to the superclass.
     */
    public ActivityWalkThroughScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWalkThroughScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.gallevo.onboarding.ui.customviews.CustomPrimaryButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // Tags on the root and the two bound views are cleared once the views are located, so they
        // no longer act as binding markers; setRootTag then links the root view back to this
        // binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next.setTag(null);
        this.skip.setTag(null);
        setRootTag(root);
        // Marks all expressions dirty, so the first executeBindings sets the button text and skip
        // visibility even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the catch-all flag. It falls inside both the 0xf mask for the button
                // text and the 0xa mask for skip visibility, so one pass recomputes both. It
                // replaces any pending bits rather than ORing with them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a rebind is outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare. A value of the wrong boxed type fails
     * the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewPagerCurrentPosition == variableId) {
            setViewPagerCurrentPosition((java.lang.Integer) variable);
        }
        else if (BR.fromSettingPage == variableId) {
            setFromSettingPage((java.lang.Boolean) variable);
        }
        else if (BR.viewPagerSize == variableId) {
            setViewPagerSize((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewPagerCurrentPosition(@Nullable java.lang.Integer ViewPagerCurrentPosition) {
        // The field is written before the dirty bit is set, so the pass that clears the bit reads
        // the new value. Bit 0x1 feeds only the position-versus-size comparison.
        this.mViewPagerCurrentPosition = ViewPagerCurrentPosition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewPagerCurrentPosition);
        super.requestRebind();
    }
    @Override
    public void setFromSettingPage(@Nullable java.lang.Boolean fromSettingPage) {
        // Bit 0x2 feeds both the skip visibility and the final-page label.
        this.mFromSettingPage = fromSettingPage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fromSettingPage);
        super.requestRebind();
    }
    @Override
    public void setViewPagerSize(@Nullable java.lang.Integer ViewPagerSize) {
        // Like bit 0x1, bit 0x4 affects only the button text.
        this.mViewPagerSize = ViewPagerSize;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewPagerSize);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset under the lock, so a setter called during the pass queues
        // a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewPagerCurrentPosition = mViewPagerCurrentPosition;
        java.lang.Boolean fromSettingPage = mFromSettingPage;
        java.lang.Integer viewPagerSize = mViewPagerSize;
        java.lang.String viewPagerCurrentPositionViewPagerSizeNextFromSettingPageDoneGetStarted = null;
        boolean viewPagerCurrentPositionViewPagerSize = false;
        int fromSettingPageViewGONEViewVISIBLE = 0;
        java.lang.String fromSettingPageDoneGetStarted = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxFromSettingPage = false;

        // Null values unbox to 0, so an unset position and size give 0 < 0, which is false.
        // Example: position 2 with size 3 is true and sets bit 0x20 (show next); position 3 with
        // size 3 is false and sets bit 0x10, which requests the final-page label.
        if ((dirtyFlags & 0xfL) != 0) {



                // read viewPagerCurrentPosition < viewPagerSize
                viewPagerCurrentPositionViewPagerSize = androidx.databinding.ViewDataBinding.safeUnbox(viewPagerCurrentPosition) < androidx.databinding.ViewDataBinding.safeUnbox(viewPagerSize);
            if((dirtyFlags & 0xfL) != 0) {
                if(viewPagerCurrentPositionViewPagerSize) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Runs when fromSettingPage changed or on a full invalidate. A null flag unboxes to false
        // and leaves skip visible; true hides skip with GONE, which also removes it from the
        // layout.
        if ((dirtyFlags & 0xaL) != 0) {



                // read safeUnbox(fromSettingPage)
                androidxDatabindingViewDataBindingSafeUnboxFromSettingPage = androidx.databinding.ViewDataBinding.safeUnbox(fromSettingPage);
            if((dirtyFlags & 0x10L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxFromSettingPage) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxFromSettingPage) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read fromSettingPage ? View.GONE : View.VISIBLE
                fromSettingPageViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxFromSettingPage) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // The done or get-started string is looked up only when bit 0x10 shows the position is at
        // or past the size. Otherwise it stays null and is not used.
        if ((dirtyFlags & 0x10L) != 0) {



                // read safeUnbox(fromSettingPage)
                androidxDatabindingViewDataBindingSafeUnboxFromSettingPage = androidx.databinding.ViewDataBinding.safeUnbox(fromSettingPage);
            if((dirtyFlags & 0x10L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxFromSettingPage) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxFromSettingPage) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read fromSettingPage ? @string/done : @string/get_started
                fromSettingPageDoneGetStarted = ((androidxDatabindingViewDataBindingSafeUnboxFromSettingPage) ? next.getResources().getString(R.string.done) : next.getResources().getString(R.string.get_started));
        }

        // Example: position 3, size 3 and fromSettingPage true give the done string, and false
        // gives get started. Position 0 of 3 gives next whatever the flag is.
        if ((dirtyFlags & 0xfL) != 0) {

                // read viewPagerCurrentPosition < viewPagerSize ? @string/next : (fromSettingPage ? @string/done : @string/get_started)
                viewPagerCurrentPositionViewPagerSizeNextFromSettingPageDoneGetStarted = ((viewPagerCurrentPositionViewPagerSize) ? next.getResources().getString(R.string.next) : fromSettingPageDoneGetStarted);
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // The text is rewritten whenever any input or the full-invalidate bit changed. Skip
            // visibility is touched only for the 0xa bits, so pager moves never alter skip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.next, viewPagerCurrentPositionViewPagerSizeNextFromSettingPageDoneGetStarted);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.skip.setVisibility(fromSettingPageViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewPagerCurrentPosition
        flag 1 (0x2L): fromSettingPage
        flag 2 (0x4L): viewPagerSize
        flag 3 (0x8L): null
        flag 4 (0x10L): viewPagerCurrentPosition < viewPagerSize ? @string/next : (fromSettingPage ? @string/done : @string/get_started)
        flag 5 (0x20L): viewPagerCurrentPosition < viewPagerSize ? @string/next : (fromSettingPage ? @string/done : @string/get_started)
        flag 6 (0x40L): fromSettingPage ? @string/done : @string/get_started
        flag 7 (0x80L): fromSettingPage ? @string/done : @string/get_started
        flag 8 (0x100L): fromSettingPage ? View.GONE : View.VISIBLE
        flag 9 (0x200L): fromSettingPage ? View.GONE : View.VISIBLE
    flag mapping end*/
}
