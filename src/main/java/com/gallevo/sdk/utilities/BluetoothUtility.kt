package com.gallevo.sdk.utilities

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context

object BluetoothUtility {
    /** The flags byte that beacon advertisements carry. */
    @JvmField
    var scanFilterFlag: Int = 0x02

    /** Null when the device has no Bluetooth or it is off. */
    @JvmStatic
    fun getLeScanner(context: Context): BluetoothLeScanner? {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return manager?.adapter?.bluetoothLeScanner
    }

    /** The low 16 bits of value, high byte first. */
    @JvmStatic
    fun toBytes(value: Int): ByteArray = byteArrayOf((value shr 8 and 0xff).toByte(), (value and 0xff).toByte())
}
