package com.gallevo.copilot.background

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The platform Geocoder for these tests: every point has an address whose first line names the
 * point (Robolectric's own shadow answers only on the instance a test set up, not on the ones the
 * app makes).
 */
@Implements(Geocoder::class)
class PointGeocoder {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.GERMANY).apply {
            setAddressLine(0, line(latitude, longitude))
            featureName = "B96"
            thoroughfare = "Bundesstraße 96"
            locality = "Zossen"
            adminArea = "Brandenburg"
            countryName = "Germany"
            countryCode = "DE"
        })

    companion object {
        fun line(latitude: Double, longitude: Double) = String.format(Locale.US, "B96 at %.4f, %.4f, Zossen", latitude, longitude)
    }
}
