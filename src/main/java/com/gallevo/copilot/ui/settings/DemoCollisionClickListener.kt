package com.gallevo.copilot.ui.settings

import android.view.View
import com.gallevo.copilot.data.entities.CollisionAddress
import com.gallevo.copilot.utils.LocationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Settings' demo collision: the device's last location and its short address (with a map link)
 * go to the collision setup screen; without a location it opens with an empty address.
 */
class DemoCollisionClickListener(private val fragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context.applicationContext
        LocationUtils.getLastKnownLocation(context) { location ->
            if (location == null) {
                fragment.startCollisionSetup(CollisionAddress())
            } else {
                // Reverse geocoding runs on IO; the screen is started back on Main.
                CoroutineScope(Dispatchers.IO).launch {
                    val collisionAddress = LocationUtils.getPointShortAddress(context, location.latitude, location.longitude)
                    val locationMapLink = LocationUtils.toGoogleMapLink(location.latitude, location.longitude)
                    collisionAddress.addressWithLocationLink =
                        collisionAddress.address?.let { "$it $locationMapLink" } ?: locationMapLink
                    withContext(Dispatchers.Main) {
                        fragment.startCollisionSetup(collisionAddress)
                    }
                }
            }
        }
    }
}
