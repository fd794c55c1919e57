/*
 * Fills the make-and-model and Bluetooth-name text views from one Vehicle. setVehicleData stores
 * the vehicle, sets dirty bit 0x1, notifies variable 22 and schedules a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock. If either
 * bit is set, it reads both values and pushes them to the views: the name goes through the app's
 * setBluetoothName adapter and the make and model through TextViewBindingAdapter.
 */
package com.gallevo.copilot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;

public class CarListItemBindingImpl extends CarListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the arrow is looked up by id. The root card, makeModelName and bluetoothName fill
        // slots 0, 1 and 2 without entries here.
        sViewsWithIds.put(R.id.forwardArrow, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CarListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root card at 0, makeModelName at 1, bluetoothName at 2 and forwardArrow at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CarListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Both text views receive bound values, so their mapping tags are cleared along with the
        // root's.
        this.bluetoothName.setTag(null);
        this.makeModelName.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the same id that setVehicleData reports to notifyPropertyChanged. Other ids leave
        // the binding unchanged and return false.
        if (22 == variableId) {
            setVehicleData((com.gallevo.copilot.data.entities.Vehicle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVehicleData(@Nullable com.gallevo.copilot.data.entities.Vehicle VehicleData) {
        this.mVehicleData = VehicleData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
            dirtyFlags = mDirtyFlags;
            // Taking the snapshot and resetting together means a setVehicleData call during this
            // pass sets a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String vehicleDataMakeAndModel = null;
        com.gallevo.copilot.data.entities.Vehicle vehicleData = mVehicleData;
        java.lang.String vehicleDataBluetoothName = null;

        // Example: right after construction, invalidateAll leaves 0x2, and 0x2 & 0x3 is nonzero,
        // so both views are filled with nulls even before any vehicle is set.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vehicleData != null) {
                    // read vehicleData.makeAndModel
                    vehicleDataMakeAndModel = vehicleData.getMakeAndModel();
                    // read vehicleData.bluetoothName
                    vehicleDataBluetoothName = vehicleData.getBluetoothName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // What the view shows for the Bluetooth name, including for null, is decided by the
            // setBluetoothName adapter rather than by plain setText.
            com.gallevo.copilot.ui.BindingAdaptersKt.setBluetoothName(this.bluetoothName, vehicleDataBluetoothName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.makeModelName, vehicleDataMakeAndModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vehicleData
        flag 1 (0x2L): null
    flag mapping end*/
}
