/*
 * Turns the five leaderboard inputs into view state for one row and does the work lazily through a
 * bit mask of dirty inputs. Each setter stores its value, sets its own bit, announces the property
 * change and asks for a rebind. executeBindings later copies and clears the mask under the object
 * lock, reads only the inputs whose bits are set and writes only the views that depend on them. A
 * row is highlighted when the viewing user's id matches the row's driver id, ignoring case; it
 * then gets the supplied card colour, the "you" label and bold text. The sign of the score
 * difference picks an up or down arrow image.
 */
package com.gallevo.copilot.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gallevo.copilot.R;
import com.gallevo.copilot.data.entities.MeasureUnits;
import com.gallevo.copilot.ui.leaderboard.LeaderBoardAdapterData;
import com.gallevo.copilot.utils.AppUtils;

public class LeaderBoardItemBindingImpl extends LeaderBoardItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Dirty bits: 0x1 ranking, 0x2 userId, 0x4 cardBackgroundColor, 0x8 leaderBoardDataModel, 0x10
   * appUtils, 0x20 everything. Bits from 0x40 up are set only on the local copy during one
   * executeBindings pass, to record which branch was taken. The starting value of -1 marks every
   * bit until the constructor resets the mask through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final AppCompatImageView mboundView4;

  /**
   * Maps six views of the row layout into an array indexed 0 to 5 (root, rank, name, distance,
   * arrow image, score), which the private constructor unpacks by index.
   */
  public LeaderBoardItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root
      ) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LeaderBoardItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (com.gallevo.onboarding.ui.customviews.CustomTextView) bindings[1]
        );
    // Layout tags only serve to locate views during mapping, so each mapped view has its tag
    // cleared here.
    this.distance.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.pilotName.setTag(null);
    this.score.setTag(null);
    this.userRank.setTag(null);
    // Marks the root as belonging to this binding, then invalidates so that the first pass binds
    // every view.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Setting 0x20 alone is enough, because every mask tested in executeBindings (0x21, 0x3e, 0x38,
   * 0x28, 0x2e, 0x2a) includes that bit.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L;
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
   * Dispatches by variable id (13 ranking, 20 userId, 3 colour, 7 data model, 1 appUtils) and
   * returns false for any other id. A value of the wrong type for a known id fails the cast with
   * ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (13 == variableId) {
      setRanking((Integer) variable);
    }
    else if (20 == variableId) {
      setUserId((String) variable);
    }
    else if (3 == variableId) {
      setCardBackgroundColor((Integer) variable);
    }
    else if (7 == variableId) {
      setLeaderBoardDataModel((LeaderBoardAdapterData) variable);
    }
    else if (1 == variableId) {
      setAppUtils((AppUtils) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * All five setters follow the same steps: store the value, set the bit under the lock, notify
   * observers with the property id, then request a rebind. Bits from several setters build up in
   * the mask until the next pass.
   */
  public void setRanking(@Nullable Integer Ranking) {
    this.mRanking = Ranking;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  public void setUserId(@Nullable String UserId) {
    this.mUserId = UserId;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  public void setCardBackgroundColor(@Nullable Integer CardBackgroundColor) {
    this.mCardBackgroundColor = CardBackgroundColor;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setLeaderBoardDataModel(@Nullable LeaderBoardAdapterData LeaderBoardDataModel) {
    this.mLeaderBoardDataModel = LeaderBoardDataModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  public void setAppUtils(@Nullable AppUtils AppUtils) {
    this.mAppUtils = AppUtils;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Reading and zeroing the mask under the lock means a setter called during this pass marks new
    // work for the next pass, and that work is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer ranking = mRanking;
    java.lang.String userId = mUserId;
    java.lang.Integer cardBackgroundColor = mCardBackgroundColor;
    com.gallevo.copilot.ui.leaderboard.LeaderBoardAdapterData leaderBoardDataModel = mLeaderBoardDataModel;
    com.gallevo.copilot.utils.AppUtils appUtils = mAppUtils;

    String rankingJavaLangStringRanking = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxRanking = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxLeaderBoardDataModelScoreDifferenceLeaderBoardDataModelScoreDifferenceInt0 = false;
    java.lang.String leaderBoardDataModelDriverName = null;
    java.lang.String stringUpdated = null;
    java.lang.String leaderBoardDataModelDriverId = null;
    float leaderBoardDataModelTotalDistance = 0.0f;
    int leaderBoardDataModelScoreDifference = 0;
    boolean leaderBoardDataModelScoreDifferenceInt0LeaderBoardDataModelScoreDifferenceInt0AndroidxDatabindingViewDataBindingSafeUnbox = false;
    MeasureUnits selectedMeasureUnit = null;
    java.lang.Integer convertColorToDrawableCardBackgroundColor = null;
    int leaderBoardDataModelScore = 0;
    Drawable leaderBoardDataModelScoreDifferenceInt0AndroidxAppcompatResourcesGetDrawableMboundView4ContextRIddrawableIcArrowDownGreyRIddrawableIcArrowUpGrey = null;

    // A null ranking unboxes to 0, so the rank text shows "0".
    if ((dirtyFlags & 0x21L) != 0) {
      // read androidx.databinding.ViewDataBinding.safeUnbox(ranking)
      rankingJavaLangStringRanking = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(ranking));
    }
    // 0x3e covers every input except ranking; the nested masks then narrow this down to the reads
    // each view needs.
    if ((dirtyFlags & 0x3eL) != 0) {

      if ((dirtyFlags & 0x38L) != 0) {

        if (leaderBoardDataModel != null) {
          // read leaderBoardDataModel.totalDistance
          leaderBoardDataModelTotalDistance = leaderBoardDataModel.getTotalDistance();
        }
      }
      // A missing data model leaves score and difference at 0. The sign is recorded as a branch
      // bit, 0x200 for negative and 0x100 otherwise, so later blocks skip the equality test for
      // negative values.
      if ((dirtyFlags & 0x28L) != 0) {

        if (leaderBoardDataModel != null) {
          // read leaderBoardDataModel.score
          leaderBoardDataModelScore = leaderBoardDataModel.getScore();
          // read leaderBoardDataModel.scoreDifference
          leaderBoardDataModelScoreDifference = leaderBoardDataModel.getScoreDifference();
        }

        // read (leaderBoardDataModel.scoreDifference) < (0)
        androidxDatabindingViewDataBindingSafeUnboxLeaderBoardDataModelScoreDifferenceLeaderBoardDataModelScoreDifferenceInt0 = leaderBoardDataModelScoreDifference < 0;
        if((dirtyFlags & 0x28L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxLeaderBoardDataModelScoreDifferenceLeaderBoardDataModelScoreDifferenceInt0) {
                dirtyFlags |= 0x200L;
          }
          else {
                dirtyFlags |= 0x100L;
          }
        }
      }
      // Highlight test: userId "ABC" against driverId "abc" gives true. A null userId gives false.
      // A null model leaves driverId null, which equalsIgnoreCase also treats as false.
      if ((dirtyFlags & 0x2eL) != 0) {

        if (leaderBoardDataModel != null) {
          // read leaderBoardDataModel.driverId
          leaderBoardDataModelDriverId = leaderBoardDataModel.getDriverId();
        }

        // read ((userId)).equalsIgnoreCase((leaderBoardDataModel.driverId))
        androidxDatabindingViewDataBindingSafeUnboxRanking = ((userId)!=null) ? ((userId)).equalsIgnoreCase(((leaderBoardDataModelDriverId))): false;
        // 0x800 and 0x400 record the highlight branch for the background; 0x2000 and 0x1000 record
        // it for the name. Only 0x1000 causes driverName to be read.
        if((dirtyFlags & 0x2eL) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxRanking) {
                dirtyFlags |= 0x800L;
          }
          else {
                dirtyFlags |= 0x400L;
          }
        }
        if((dirtyFlags & 0x2aL) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxRanking) {
                dirtyFlags |= 0x2000L;
          }
          else {
                dirtyFlags |= 0x1000L;
          }
        }
      }
    }

    // Distance formatting also depends on the unit choice, so it reruns when either the model or
    // appUtils changes. A null appUtils passes a null unit.
    if ((dirtyFlags & 0x38L) != 0) {

        if (appUtils != null) {
            // read appUtils.getSelectedMeasureUnit()
            selectedMeasureUnit = appUtils.getSelectedMeasureUnit();
        }
    }
    // The driver name is read only for rows that are not the viewing user, because highlighted
    // rows show the "you" label instead.
    if ((dirtyFlags & 0x1000L) != 0) {

        if (leaderBoardDataModel != null) {
            // read leaderBoardDataModel.driverName
            leaderBoardDataModelDriverName = leaderBoardDataModel.getDriverName();
        }
    }
    // Trace: a difference of 0 sets 0x80 and leaves the drawable null, so the image is cleared. A
    // difference of 5 sets 0x40 and loads the up arrow.
    if ((dirtyFlags & 0x100L) != 0) {

        // read (leaderBoardDataModel.scoreDifference) == (0)
        leaderBoardDataModelScoreDifferenceInt0LeaderBoardDataModelScoreDifferenceInt0AndroidxDatabindingViewDataBindingSafeUnbox = leaderBoardDataModelScoreDifference == 0;
        if((dirtyFlags & 0x100L) != 0) {
          if(leaderBoardDataModelScoreDifferenceInt0LeaderBoardDataModelScoreDifferenceInt0AndroidxDatabindingViewDataBindingSafeUnbox) {
                dirtyFlags |= 0x80L;
          }
          else {
                dirtyFlags |= 0x40L;
          }
        }
        // a non-negative, non-zero score difference shows the up arrow
        if (!leaderBoardDataModelScoreDifferenceInt0LeaderBoardDataModelScoreDifferenceInt0AndroidxDatabindingViewDataBindingSafeUnbox) {
            leaderBoardDataModelScoreDifferenceInt0AndroidxAppcompatResourcesGetDrawableMboundView4ContextRIddrawableIcArrowDownGreyRIddrawableIcArrowUpGrey = AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.ic_arrow_up_grey);
        }
    }
    // For a difference of -3 the negative flag is true and the down arrow is loaded. Otherwise the
    // drawable chosen in the previous block is kept.
    if ((dirtyFlags & 0x28L) != 0) {

        if (androidxDatabindingViewDataBindingSafeUnboxLeaderBoardDataModelScoreDifferenceLeaderBoardDataModelScoreDifferenceInt0) {
            leaderBoardDataModelScoreDifferenceInt0AndroidxAppcompatResourcesGetDrawableMboundView4ContextRIddrawableIcArrowDownGreyRIddrawableIcArrowUpGrey = AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.ic_arrow_down_grey);
        }
    }
    // A highlighted row uses the supplied colour, with null unboxing to 0. Every other row uses
    // the W100 colour resource, resolved through the root view.
    if ((dirtyFlags & 0x2eL) != 0) {

        // read (androidxDatabindingViewDataBindingSafeUnboxRanking) ? (cardBackgroundColor) : (@color/W100)
        convertColorToDrawableCardBackgroundColor = ((androidxDatabindingViewDataBindingSafeUnboxRanking) ? (androidx.databinding.ViewDataBinding.safeUnbox(cardBackgroundColor)) : (getColorFromResource(mboundView0, R.color.W100)));
    }
    // "you" comes from the pilot name view's resources. Otherwise the driver name read above is
    // used, which is null when the model is null.
    if ((dirtyFlags & 0x2aL) != 0) {

        // read androidxDatabindingViewDataBindingSafeUnboxRanking ? @string/you : leaderBoardDataModel.driverName
        stringUpdated = ((androidxDatabindingViewDataBindingSafeUnboxRanking) ? (pilotName.getResources().getString(R.string.you)) : (leaderBoardDataModelDriverName));
    }

    // View writes come after all reads, and each is guarded by the same mask that computed its
    // value, so a view whose inputs did not change is not touched.
    if ((dirtyFlags & 0x28L) != 0) {

        ImageViewBindingAdapter.setImageDrawable(this.mboundView4, leaderBoardDataModelScoreDifferenceInt0AndroidxAppcompatResourcesGetDrawableMboundView4ContextRIddrawableIcArrowDownGreyRIddrawableIcArrowUpGrey);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        com.gallevo.copilot.ui.BindingAdaptersKt.setLeaderBoardDistanceInMiOrKm(this.distance, leaderBoardDataModelTotalDistance, selectedMeasureUnit);
    }
    // One boolean sets bold on distance, name and rank together; the score text is left as it is.
    if ((dirtyFlags & 0x2aL) != 0) {

        com.gallevo.copilot.ui.BindingAdaptersKt.setBold(this.distance, androidxDatabindingViewDataBindingSafeUnboxRanking);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pilotName, stringUpdated);
        com.gallevo.copilot.ui.BindingAdaptersKt.setBold(this.pilotName, androidxDatabindingViewDataBindingSafeUnboxRanking);
        com.gallevo.copilot.ui.BindingAdaptersKt.setBold(this.userRank, androidxDatabindingViewDataBindingSafeUnboxRanking);
    }
    if ((dirtyFlags & 0x28L) != 0) {

        com.gallevo.copilot.ui.BindingAdaptersKt.setScore(this.score, leaderBoardDataModelScore);
    }
    if ((dirtyFlags & 0x2eL) != 0) {

        ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(convertColorToDrawableCardBackgroundColor));
    }
    if ((dirtyFlags & 0x21L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userRank, rankingJavaLangStringRanking);
    }
  }

  /**
   * No observable fields are tracked (the local field count passed up is 0), so a field change
   * never triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
