/*
 * Copies the bound device's name into the name TextView. setBluetoothDevice stores the device,
 * sets dirty bit 0x1, notifies property 2 and schedules a rebind, while invalidateAll sets bit
 * 0x2. executeBindings takes and clears the flags under the object's lock, then redoes the text
 * whenever either bit is set. mapBindings fills three slots: the root, the name view and the check
 * mark.
 */
package com.gallevo.copilot.databinding;

import android.bluetooth.BluetoothDevice;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;

public class BluetoothDeviceRowItemBindingImpl extends BluetoothDeviceRowItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the check mark is found by id. The root and the name view fill slots 0 and 1
        // without an entry here.
        sViewsWithIds.put(R.id.checkMarkBlue, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BluetoothDeviceRowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BluetoothDeviceRowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.gallevo.onboarding.ui.customviews.CustomImageView) bindings[2]
            );
        // The name view receives a bound value, so its mapping tag is cleared just like the
        // root's.
        this.bluetoothDeviceName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
        // 2 is the same id that setBluetoothDevice passes to notifyPropertyChanged. Any other id
        // changes nothing and returns false.
        if (2 == variableId) {
            setBluetoothDevice((BluetoothDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBluetoothDevice(@Nullable BluetoothDevice BluetoothDevice) {
        this.mBluetoothDevice = BluetoothDevice;
        synchronized(this) {
            // The OR keeps any bit already pending, such as 0x2 from invalidateAll, so one pass
            // handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Copying and then zeroing under the lock means a setter that runs during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BluetoothDevice bluetoothDevice = mBluetoothDevice;
        java.lang.String bluetoothDeviceName = null;

        // 0x3 covers both bits. For example, after only setBluetoothDevice the flags are 0x1, and
        // 0x1 & 0x3 is nonzero, so the name is read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no device, the name stays null and null is passed to setText.
                if (bluetoothDevice != null) {
                    // read bluetoothDevice.name
                    bluetoothDeviceName = bluetoothDevice.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bluetoothDeviceName, bluetoothDeviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bluetoothDevice
        flag 1 (0x2L): null
    flag mapping end*/
}
