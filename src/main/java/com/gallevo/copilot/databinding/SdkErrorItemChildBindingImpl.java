/*
 * Fills the child error row from one SDKError. The error's title, read as an int, goes to the
 * primary TextView through setTextFromResourceId. The whole error object goes to the secondary
 * CustomTextView through setErrorActionText. Dirty bits are set by setSdkError and invalidateAll
 * under the instance lock, then taken and cleared by executeBindings before it writes the views.
 * The question-mark image is only located, never bound.
 */
package com.gallevo.copilot.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;
import com.gallevo.onboarding.ui.error.SDKError;

public class SdkErrorItemChildBindingImpl extends SdkErrorItemChildBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps R.id.childErrorQuestionMark to slot 3, so mapBindings finds that view by its id; it has
    // no binding expression of its own.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.childErrorQuestionMark, 3);
  }

  public SdkErrorItemChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull android.view.View root) {
    // 4 slots: 0 is the root RelativeLayout, 1 the primary text, 2 the secondary text and 3 the
    // question-mark image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SdkErrorItemChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (com.gallevo.onboarding.ui.customviews.CustomTextView) bindings[2]
        );
    // Initialize Views
    this.childErrorContainerRelative.setTag(null);
    this.sdkErrorChildPrimaryText.setTag(null);
    this.sdkErrorChildSecondaryText.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets the flags to 0x2 alone, which the 0x3 mask in executeBindings still catches, so
      // both adapters run on the next pass.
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
    // Accepts only variable id 15, the same id passed to notifyPropertyChanged. Other ids return
    // false, and a non-SDKError value throws ClassCastException.
    if (15 == variableId) {
      setSdkError((com.gallevo.onboarding.ui.error.SDKError) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSdkError(@Nullable SDKError SdkError) {
    this.mSdkError = SdkError;
    synchronized(this) {
      // ORs bit 0x1 so a pending invalidate bit is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: the local field count is 0, so no observable field is registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags in one locked step; bits set by a concurrent setter land in the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Stays 0 when sdkError is null, so setTextFromResourceId is then called with 0.
    int sdkErrorErrorTitle = 0;
    com.gallevo.onboarding.ui.error.SDKError sdkError = mSdkError;

    // Example: after setSdkError(e) the flags are 0x1, and 0x1 & 0x3 = 1, so e.getErrorTitle() is
    // read.
    if ((dirtyFlags & 0x3L) != 0) {
      if (sdkError != null) {
        // read sdkError.errorTitle
        sdkErrorErrorTitle = sdkError.getErrorTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      com.gallevo.copilot.ui.BindingAdaptersKt.setTextFromResourceId(this.sdkErrorChildPrimaryText, sdkErrorErrorTitle);
      // Receives sdkError as stored, which may be null.
      com.gallevo.copilot.ui.BindingAdaptersKt.setErrorActionText(this.sdkErrorChildSecondaryText, sdkError);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): sdkError
      flag 1 (0x2L): null
  flag mapping end*/
}
