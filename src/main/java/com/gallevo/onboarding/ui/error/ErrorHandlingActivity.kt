/*
 * Shows the reported SDK setting errors as swipeable pages and closes once an issue is resolved or
 * the user declines. onCreate reads error and warning lists from the launching intent.
 * loadErrorsFragments turns them into ErrorInfoFragment pages, dismisses the matching
 * notifications and logs an analytics event. onStart may then scroll to a requested page. Page
 * buttons call back through ErrorHandler, and a permission or settings result that succeeds
 * finishes the screen. The store's "notifications sent" flag is set true when errors are shown and
 * false when the screen closes with no errors or after a success.
 */
package com.gallevo.onboarding.ui.error

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.analytics.FirebaseAnalytics
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.R
import com.gallevo.onboarding.store.OnboardingStore
import com.gallevo.onboarding.ui.error.adapter.SDKErrorsFragmentAdapter
import com.gallevo.onboarding.utils.PermissionManager
import com.gallevo.sdk.GallevoIssueType
import com.gallevo.sdk.GallevoSettingError
import com.gallevo.sdk.GallevoSettingWarning

const val GOOGLE_PLAY_SETTINGS_ERROR_RES_CODE = 100
const val GOOGLE_PLAY_CONNECTION_ERROR_RES_CODE = 101
const val ERROR_EXIT = Activity.RESULT_OK
const val SDK_ERRORS_EXTRA_KEY = "sdk_errors_extra_key"
const val SDK_WARNINGS_EXTRA_KEY = "sdk_warnings_extra_key"
/**
 * Intent extra holding the page index that onStart scrolls to.
 */
const val ERROR_POSITION = "error_position"
/**
 * Set on the result intent by handleNotNow so the caller can tell a decline from a back press.
 */
const val NOT_NOW_PRESSED = "not_now_pressed_key"

class ErrorHandlingActivity : AppCompatActivity(), ErrorInfoFragment.ErrorHandler {

    private val storage: OnboardingStore = Onboarding.store
    /**
     * Keyed by issue type and empty until loadErrorsFragments runs; handleError passes it to
     * PermissionManager.
     */
    private var errorLookup = mapOf<GallevoIssueType, GallevoSettingError>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error_handling)
        val viewPager = findViewById<ViewPager2>(R.id.sdkErrorViewPager)
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        // Unclipped padding and up to three retained pages on each side let neighbouring pages
        // stay drawn beside the current one for the page transformer's peek effect.
        viewPager.offscreenPageLimit = 3

        // Finishes here only when both extras are missing; an intent with warnings but no errors
        // is still closed, by loadErrorsFragments.
        if (!intent.hasExtra(SDK_ERRORS_EXTRA_KEY) && !intent.hasExtra(SDK_WARNINGS_EXTRA_KEY)) {
            finish()
        } else {
            loadErrorsFragments(
                errors = intent.getParcelableArrayListExtra(SDK_ERRORS_EXTRA_KEY),
                warnings = intent.getParcelableArrayListExtra(SDK_WARNINGS_EXTRA_KEY)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        val position = intent.getIntExtra(ERROR_POSITION, -1)
        // The default -1 and page 0 both leave the first page showing. This runs on every onStart,
        // so returning to the screen scrolls again.
        if (position > 0) {
            autoScrollToErrorPage(position)
        }
    }

    private fun loadErrorsFragments(errors: List<GallevoSettingError>?,
                                    warnings: List<GallevoSettingWarning>?) {
        // Warnings alone never produce a screen; without at least one error the flag is cleared
        // and the activity closes.
        if (errors == null || errors.isEmpty()) {
            storage.setSDKErrorsNotificationsSend(false)
            finish()
            return
        }
        // associateBy keeps the last error when two share a type.
        errorLookup = errors.associateBy { it.type }
        dismissSolvedSdkNotificationErrors(errors)
        val fragments = mutableListOf<Fragment>()
        // Tracks whether an error already covers power saver mode, so a matching warning does not
        // add a second page for it.
        var isPowerSaverMode = false
        errors.forEach { error ->
            if (error.type == GallevoIssueType.POWER_SAVER_MODE_ENABLED) {
                isPowerSaverMode = true
            }
            // Errors the helper maps to null get no page.
            GallevoIssueTypeHelper.getGallevoIssueTypeSDKError(error)?.let { sdkError ->
                val fragment = ErrorInfoFragment.getInstance(sdkError)
                fragments.add(fragment)
            }
        }
        warnings?.forEach { warning ->
            if (warning.type == GallevoIssueType.POWER_SAVER_MODE_ENABLED && !isPowerSaverMode) {
                val sdkError =
                    SDKError(
                        R.string.power_saver_mode_enabled,
                        R.string.turn_off_power_save_mode,
                        type = GallevoIssueType.POWER_SAVER_MODE_ENABLED
                    )
                val fragment = ErrorInfoFragment.getInstance(sdkError)
                fragments.add(fragment)
            }
        }

        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
        val viewPager = findViewById<ViewPager2>(R.id.sdkErrorViewPager)
        viewPager.adapter = SDKErrorsFragmentAdapter(this, fragments)
        // Each page is shifted by position × -(2·offset + margin) so its neighbours peek in. For
        // example, with offset 20 px and margin 16 px, the page at position 1 moves 56 px toward
        // the centre.
        findViewById<ViewPager2>(R.id.sdkErrorViewPager).setPageTransformer(ViewPager2.PageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            val offset = position * -(2 * offsetPx + pageMarginPx)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layouts pages run the other way, so the shift is negated.
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        })
        // Runs before the flag is set true, so the event is logged only when the flag was
        // previously false.
        sendEventToFirebaseAnalytics(errors)
        storage.setSDKErrorsNotificationsSend(true)
    }

    private fun dismissSolvedSdkNotificationErrors(errors: List<GallevoSettingError>?){
        val errorTypes = mutableListOf<Int>()
        errors?.forEach{
            // The id the app posted the error's notification under (getNotificationId: ordinal
            // + 100).
            errorTypes.add(it.type.ordinal + 100)
        }

        // When dismissNotifications is unset, nothing is dismissed.
        Onboarding.dismissNotifications?.invoke(this, errorTypes)
    }

    private fun autoScrollToErrorPage(position: Int) {
        // Posts the scroll on the current thread's looper to run 500 ms after onStart returns.
        val handler = Handler()
        handler.postDelayed({
            val viewPager = findViewById<ViewPager2>(R.id.sdkErrorViewPager)
            viewPager.setCurrentItem(position, true)
        }, 500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result of a settings screen opened for one of the errors. Success clears the flag
        // and closes the screen.
        if (PermissionManager.isPermissionRequestSuccess(resultCode, requestCode, this)) {
            storage.setSDKErrorsNotificationsSend(false)
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request codes 1 and 3 close the screen, and only when the first result is granted.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && (requestCode == 1 || requestCode == 3)
        ) {
            storage.setSDKErrorsNotificationsSend(false)
            finish()
        }
    }

    private fun sendEventToFirebaseAnalytics(errors: List<GallevoSettingError>) {
        if (storage.areSDKErrorsNotificationsSent()) {
            return
        }

        val params = HashMap<String, String>()
        val errorsString = StringBuilder()
        for (error in errors) {
            errorsString.append(error.type.name).append(", ")
        }
        // Drops the trailing ", ", so errors A and B give "A, B". The list is never empty here, so
        // the length is at least 2.
        params["errors"] = errorsString.substring(0, errorsString.length - 2)

        val bundle = Bundle().apply {
            putString("errors", params["errors"])
            putLong("error_count", errors.size.toLong())
        }
        FirebaseAnalytics.getInstance(this).logEvent("SDK_Error_Notifications_Sent", bundle)
    }

    override fun onBackPressed() {
        // Back reports RESULT_OK, the same value as ERROR_EXIT.
        setResult(RESULT_OK)
        finish()
    }

    override fun handleError(issueType: GallevoIssueType) {
        // errorLookup gives PermissionManager the full error behind the tapped page's type.
        PermissionManager.handlePermissionErrors(issueType, this, errorLookup)
    }

    override fun handleNotNow() {
        // Reuses the launching intent, so the result carries the original extras plus the flag.
        val intent = getIntent()
        intent.putExtra(NOT_NOW_PRESSED, true)
        setResult(Activity.RESULT_FIRST_USER, intent)
        finish()
    }

}
