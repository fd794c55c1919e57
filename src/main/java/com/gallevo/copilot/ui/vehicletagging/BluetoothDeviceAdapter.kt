/*
 * Lists a Set of BluetoothDevice as data-bound rows and shows a blue check mark on the row at
 * selectedPosition. Rows follow the set's iteration order, since both binding and reselection look
 * devices up by index. Tapping a row stores its position, reports the device to
 * ItemSelectListener, and redraws every row. updateList swaps in a new set and keeps the selection
 * tied to the same device rather than the same index.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.gallevo.copilot.R
import com.gallevo.copilot.databinding.BluetoothDeviceRowItemBinding
import com.gallevo.onboarding.ui.customviews.CustomImageView

import java.io.Serializable

/**
 * A selectedPosition of -1 means no row is checked; a caller may pass a starting index.
 */
class BluetoothDeviceAdapter(
    private var deviceList: Set<BluetoothDevice>,
    private val listener: ItemSelectListener?,
    private var selectedPosition: Int = -1
) :
    RecyclerView.Adapter<BluetoothDeviceAdapter.BluetoothDeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothDeviceViewHolder {
        val binding = DataBindingUtil.inflate<BluetoothDeviceRowItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.bluetooth_device_row_item,
            parent,
            false
        )
        return BluetoothDeviceViewHolder(binding)
    }


    /**
     * selectedPosition follows the selected device to its index in the new set, or becomes -1
     * if that device is no longer present.
     */
    fun updateList(deviceList: Set<BluetoothDevice>) {
        // elementAtOrNull returns null for -1 or any index beyond the old set, which clears the
        // selection.
        val selectedDevice = this.deviceList.elementAtOrNull(selectedPosition)
        this.deviceList = deviceList
        // Example: the old set is {A, B, C} with position 1 (B), and the new set is {B, D}, so
        // indexOf gives 0; if B is absent, indexOf gives -1.
        selectedPosition = if (selectedDevice == null) -1 else deviceList.indexOf(selectedDevice)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: BluetoothDeviceViewHolder, position: Int) {
        // elementAt walks the set from its start, so each bind costs time in proportion to the
        // position.
        val deviceData = deviceList.elementAt(position)
        holder.binding.bluetoothDevice = deviceData
        if (position == selectedPosition) {
            holder.binding.checkMarkBlue.visibility = View.VISIBLE
        } else {
            holder.binding.checkMarkBlue.visibility = View.GONE
        }
        holder.binding.root.setOnClickListener {
            selectedPosition = position
            listener?.onItemSelected(deviceData)
            // Redrawing every row clears the check on the previously chosen row, because only the
            // row matching selectedPosition shows it.
            notifyDataSetChanged()
        }
    }

    inner class BluetoothDeviceViewHolder(val binding: BluetoothDeviceRowItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface ItemSelectListener : Serializable {
        fun onItemSelected(bluetoothItem: BluetoothDevice)
    }
}
