/*
 * Reverse-geocodes latitude/longitude pairs through the platform Geocoder, builds a map link, and
 * fetches the device's last location from the fused location provider. Each geocoding method asks
 * for a single match and turns an empty list or an IOException into a fallback: a localized
 * "unavailable" string, a failed OperationResult, or a CollisionAddress with null fields. The
 * last-location lookup is asynchronous and answers through a callback. The object keeps no state
 * between calls.
 */
package com.gallevo.copilot.utils

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.CollisionAddress
import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.TripAddress
import com.gallevo.copilot.data.network.ApiException
import com.gallevo.sdk.LocationPoint
import java.io.IOException
import java.util.Locale
import timber.log.Timber

object LocationUtils {

    fun toFirstLineAddress(
        context: Context,
        latitude: Double,
        longitude: Double
    ): String {
        try {
            val geocoder = Geocoder(context)
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            // A null list makes !! throw NullPointerException, which the IOException handler does
            // not catch, so it reaches the caller; the same holds in the other geocoding methods.
            if (addresses!!.isNotEmpty()) {
                return addresses[0].getAddressLine(0)
            } else {
                Timber.e(ApiException("Received empty address for $latitude, $longitude"))
            }
        } catch (e: IOException) {
            Timber.e(e, "Error converting address")
        }
        return context.getString(R.string.unavailable)
    }

    /**
     * The result starts as failed with no value; success and result are set only when a match
     * exists, and error holds the empty-list ApiException or the IOException. A missing
     * featureName, adminArea, countryName or countryCode becomes an empty string.
     */
    fun toAddress(context: Context, latitude: Double, longitude: Double): OperationResult<TripAddress> {
        val result = OperationResult<TripAddress>(false, null)
        try {
            val geocoder = Geocoder(context)
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses!!.isNotEmpty()) {
                val address = addresses[0]
                result.success = true
                result.result = TripAddress(
                    address.getAddressLine(0),
                    address.featureName ?: "",
                    address.adminArea ?: "",
                    address.countryName ?: "",
                    address.countryCode ?: ""
                )
            } else {
                result.error = ApiException("Received empty address for $latitude, $longitude")
                Timber.e(result.error)
            }
        } catch (e: IOException) {
            result.error = e
            Timber.e(e, "Error converting address")
        }
        return result
    }

    fun toGoogleMapLink(
        latitude: Double,
        longitude: Double
    ) : String {
        // Locale.US keeps a decimal point under comma locales, and %f prints six decimals, e.g.
        // 37.811034,-122.299639.
        return String.format(Locale.US, "http://www.google.com/maps/place/%f,%f", latitude, longitude)
    }

    fun getLastKnownLocation(context: Context, callBack: (LocationPoint?) -> Unit) {

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // The callback runs only on success, with null when no fix is cached; if the task fails it
        // is never called.
        fusedLocationClient.lastLocation.addOnSuccessListener(OnSuccessListener { location ->
            var locationPoint: LocationPoint? = null
            if (location != null) {
                locationPoint = LocationPoint(location.latitude, location.longitude)
            } else {
                Timber.e("Could not fetch last known location of the device")
            }
            callBack(locationPoint)
        })
    }

    fun getPointShortAddress(
        context: Context,
        latitude: Double,
        longitude: Double
    ): CollisionAddress {
        try {
            val geocoder = Geocoder(context)
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)!!
            // Joins featureName, subThoroughfare, thoroughfare, subLocality and locality with ",
            // ", skipping null, empty and repeated parts: "12", "12", "Main St" gives "12, Main
            // St".
            fun addElement(text: String?, addressElements: MutableList<String>) {
                if (!text.isNullOrEmpty() && !addressElements.contains(text)) {
                    addressElements.add(text)
                }
            }

            if (addresses.isNotEmpty()) {
                val address = addresses[0]
                val shortAddressElements = mutableListOf<String>()
                addElement(address.featureName, shortAddressElements)
                addElement(address.subThoroughfare, shortAddressElements)
                addElement(address.thoroughfare, shortAddressElements)
                addElement(address.subLocality, shortAddressElements)
                addElement(address.locality, shortAddressElements)
                val shortAddress = shortAddressElements.joinToString()
                return CollisionAddress(shortAddress, null, address.countryName, address.countryCode)
            } else {
                return CollisionAddress(null, null)
            }
        } catch (e: IOException) {
            Timber.e(e, "Error converting address")
            return CollisionAddress(null, null)
        }
    }
}
