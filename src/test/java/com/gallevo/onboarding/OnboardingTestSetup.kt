package com.gallevo.onboarding

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.koinGet
import com.gallevo.stubs.backend.BackendServer
import java.util.Base64
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The backend replacement beside the app that CopilotApplication started: its Koin, and
 * Onboarding.init with the app's store, activities and callbacks.
 */
class OnboardingTestSetup {
    val backend = BackendServer()
    val store: Store get() = koinGet()

    fun start(): OnboardingTestSetup {
        backend.start()
        return this
    }

    fun stop() {
        backend.stop()
        System.clearProperty(BackendServer.URL_PROPERTY)
    }
}

/** An invitation link as the backend sends it: token=<b64 person>:<b64 guest>:<b64 login token>. */
fun invitationLink(loginToken: String): Uri {
    fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())
    return Uri.parse("https://copilot.app.link/invite").buildUpon()
        .appendQueryParameter("token", "${b64("person-1")}:${b64("guest-1")}:${b64(loginToken)}")
        .build()
}

/** Runs the main looper until the condition holds, while the IO threads talk to the backend. */
fun idleUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/**
 * Grants what the activity's last permission request asked for and answers the request as the
 * system's permission screen does, so the activity can ask again afterwards.
 */
fun grantLastPermissionRequest(activity: Activity) {
    val request = shadowOf(activity).nextStartedActivityForResult
    val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
    shadowOf(activity.application).grantPermissions(*names)
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
}
