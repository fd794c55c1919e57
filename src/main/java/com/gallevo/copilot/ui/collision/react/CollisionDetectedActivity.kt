/*
 * Hosts the React screen named CollisionDetected and passes it the country code, demo flag and
 * location link from the launching intent's extras. A missing demo extra means demo mode.
 */
package com.gallevo.copilot.ui.collision.react

import com.gallevo.copilot.react.ReactBaseActivity

class CollisionDetectedActivity : ReactBaseActivity() {

    override val moduleName: String
        get() = "CollisionDetected"

    override fun getIsoCountryCode(): String? {
        return intent.getStringExtra("isoCountryCode");
    }

    override fun getIsDemo(): Boolean {
        return intent.getBooleanExtra("isDemo", true);
    }

    override fun getLocationLink(): String? {
        return intent.getStringExtra("location");
    }
}
