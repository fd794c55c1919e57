/*
 * Hosts the CollisionSetup React screen with the same intent extras as CollisionDetectedActivity,
 * and lets React code ask for runtime permissions through it. Each request's listener is held
 * until its result arrives, then gets the result and is cleared. Every pause schedules a demo
 * collision notification.
 */
package com.gallevo.copilot.ui.collision.react

import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.gallevo.copilot.react.CopilotModule
import com.gallevo.copilot.react.ReactBaseActivity
import timber.log.Timber

class CollisionSetupActivity : ReactBaseActivity(), PermissionAwareActivity {

    override val moduleName: String
        get() = "CollisionSetup"

    override fun getIsoCountryCode(): String? {
        return intent.getStringExtra("isoCountryCode");
    }

    override fun getIsDemo(): Boolean {
        return intent.getBooleanExtra("isDemo", true);
    }

    override fun getLocationLink(): String? {
        return intent.getStringExtra("location");
    }

    override fun onPause() {
        super.onPause();
        // This runs on each pause, including when the screen only goes to the background, so the
        // delayed notification can be scheduled more than once.
        CopilotModule.triggerDemoCollisionNotificationWithDelay(this)
    }

    private var permissionListener: PermissionListener? = null

    override fun requestPermissions(
        permissions: Array<String>?,
        requestCode: Int,
        listener: PermissionListener
    ) {
        // While a listener is still pending, new requests are dropped rather than queued, so an
        // earlier caller's result is never replaced. A null permissions array is ignored.
        if (permissions != null && permissionListener == null) {
            Timber.d("CollisionSetup requestPermissions: %s code: %d", permissions.joinToString(), requestCode)
            permissionListener = listener

            super.requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Timber.d("onRequestPermissionsResult for %d", requestCode)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Clearing the listener allows the next request through.
        permissionListener = null
    }
}
