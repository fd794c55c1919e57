/*
 * Runs one onboarding page for one permission, configured from the arguments that newInstance
 * sets. onViewCreated fills in the texts, and onResume shows success if the permission is already
 * granted. onResume also wires the main button to a per-type action: a runtime request, the app
 * settings screen, the overlay settings screen or a guide activity. Results come back through
 * onRequestPermissionsResult and onActivityResult. Each outcome ends in enablePermissionAllTheTime
 * (success, with an optional auto-advance) or in permissionDenied or enablePhysicalActivity. Those
 * two set a new button text, which the click handler later compares to choose the next action, so
 * the button text doubles as page state.
 */
package com.gallevo.onboarding.ui.onboarding.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.R
import com.gallevo.onboarding.data.PermissionDialogInfo
import com.gallevo.onboarding.data.PermissionEnum
import com.gallevo.onboarding.databinding.FragmentPermissionBinding
import com.gallevo.onboarding.utils.PermissionManager
import kotlinx.android.synthetic.main.dialog_allow_location.view.*
import kotlinx.android.synthetic.main.fragment_permission.*
import timber.log.Timber

/**
 * These request codes route runtime permission results in onRequestPermissionsResult. Settings
 * screens use the literal codes 2 and 4, which come back through onActivityResult instead.
 */
private const val LOCATION_PERMISSION_REQUEST = 1
private const val ACTIVITY_RECOGNITION_REQUEST_CODE = 4
/**
 * Holds the same key string that displayUserGuidePage passes literally as an intent extra.
 */
const val DEVICE_MANUFACTURER = "device_manufacturer"

internal class PermissionFragment : Fragment() {

    /**
     * position, per and permissionType are filled from the arguments in onViewCreated and keep
     * their defaults until then. PermissionActivity reads permissionType from outside.
     */
    var position: Int = 0
    lateinit var per: PermissionDialogInfo
    var permissionType: Int = 0
    private lateinit var binding: FragmentPermissionBinding
    /**
     * Set to true only when the guide activity returns RESULT_OK. isOEMHandled reads it. It is a
     * plain field, so it is not saved when the fragment is recreated.
     */
    private var handledOEMInHuawei: Boolean = false

    companion object {

        /**
         * Lives in the companion object, so the count is shared by all instances in the process.
         * It is compared with 0 so that the dialog is shown automatically only after the first
         * partial location grant.
         */
        private var ALLOW_LOCATION_DIALOG_SHOWN_COUNT = 0
        const val EXTRA_DIALOG_INFO = "extra_dialog_info"
        const val EXTRA_POSITION = "extra_position"

        /**
         * The values go into the arguments Bundle rather than into fields, so the framework
         * restores them when the fragment is recreated.
         */
        fun newInstance(per: PermissionDialogInfo, position: Int): PermissionFragment {

            val bundle = Bundle().apply {
                putParcelable(EXTRA_DIALOG_INFO, per)
                putInt(EXTRA_POSITION, position)
            }

            val permissionFragment = PermissionFragment()
            permissionFragment.arguments = bundle
            return permissionFragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subHeaderTitle.text = getString(R.string.uses_your_location, getString(R.string.app_name))
        arguments?.let {
            // newInstance always stores this value. The !! throws if the fragment was created any
            // other way.
            per = it.getParcelable(EXTRA_DIALOG_INFO)!!
            position = it.getInt(EXTRA_POSITION)
            permissionType = per.permissionType
        }
        permissionIcon.setImageResource(per.permissionIcon)
        headerTitle.text = per.permissionHeaderTitle
        subHeaderTitle.text = per.permissionSubHeaderTitle
        information.text = per.information
        enablePermissionButton.text = per.buttonText

        // Only the draw-over-apps and battery pages show the secondary "not now" link. Tapping it
        // sets the denied state, and the button text it sets decides what the next button click
        // does.
        if (permissionType == PermissionEnum.LOCATION.value) {
            information.visibility = View.VISIBLE
        } else if (permissionType == PermissionEnum.DRAW_OVER_APPS.value) {
            notNowDisplayOver.visibility = View.VISIBLE
            blankView.visibility = View.GONE
            information.visibility = if (PermissionManager.isAndroidROrGreater()) View.VISIBLE else View.GONE
            notNowDisplayOver.setOnClickListener {
                showBlankView()
                permissionDenied(getString(R.string.open_setting_to_allow))
            }
        } else if (permissionType == PermissionEnum.OEM_BATTERY_OPTIMIZATION.value) {
            information.visibility = View.GONE
            blankView.visibility = View.GONE
            notNowDisplayOver.visibility = View.VISIBLE
            notNowDisplayOver.setOnClickListener {
                showBlankView()
                permissionDenied(getString(R.string.open_setting_to_disable))
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The cast requires the host to be PermissionActivity.
        val activity = activity as PermissionActivity

        // This runs on every resume, including the return from a settings screen. A grant made
        // there shows as success without auto-scrolling.
        when (permissionType) {
            PermissionEnum.LOCATION.value -> {
                try {
                    binding.showPermissionIconTintable = true
                } catch (e: Exception) {
                    Timber.e("permissionIconTintable is null, unable to set visibility. Error: $e")
                }
                if (PermissionManager.hasLocationPermission(activity)) {
                    enablePermissionAllTheTime(false)
                }
            }
            PermissionEnum.MOTION_SENSOR.value -> if (PermissionManager.hasPhysicalActivityPermission(
                    activity
                )
            ) enablePermissionAllTheTime(
                false
            )
            PermissionEnum.DRAW_OVER_APPS.value -> if (PermissionManager.hasDrawOverAppsPermission(
                    activity
                )
            ) enablePermissionAllTheTime(
                false
            )
            PermissionEnum.OEM_BATTERY_OPTIMIZATION.value -> if (PermissionManager.disabledBatteryOptimization(
                    activity
                )
            ) enablePermissionAllTheTime(false)
        }

        // The listener is reinstalled on each resume. On Android R and later, the text
        // enable_location_in_settings (set in onRequestPermissionsResult) opens the dialog in
        // settings mode. Any other text requests the permission again.
        enablePermissionButton.setOnClickListener {
            if (permissionType == PermissionEnum.LOCATION.value) {
                if (PermissionManager.isAndroidROrGreater()) {
                    if (enablePermissionButton.text == getString(R.string.enable_location_in_settings)) showAllowLocationDialog(true)
                    else enableLocationPermission()
                } else {
                    // Before Android R, the text open_setting_to_allow, set by permissionDenied,
                    // sends the user to app settings instead of asking again.
                    if (enablePermissionButton.text == getString(R.string.open_setting_to_allow)) {
                        openAppSetting()
                    } else {
                        enableLocationPermission()
                    }
                }
            } else if (permissionType == PermissionEnum.MOTION_SENSOR.value) {
                if (enablePermissionButton.text == getString(R.string.open_setting_to_allow)) openAppSetting()
                else enablePhysicalActivityPermission()
            } else if (permissionType == PermissionEnum.DRAW_OVER_APPS.value) {
                displayOverApp()
            } else if (permissionType == PermissionEnum.OEM_BATTERY_OPTIMIZATION.value) {
                displayUserGuidePage()
            }
        }
    }

    private fun showBlankView() {
        blankView.visibility = View.VISIBLE
    }

    /**
     * The guide activity's result arrives in onActivityResult under code 4. RESULT_OK there counts
     * as handled for isOEMHandled.
     */
    private fun displayUserGuidePage() {
        val intent = Intent(context, UserGuideActivity::class.java).apply {
            putExtra(
                "device_manufacturer", Build.MANUFACTURER.toLowerCase()
            )
        }
        startActivityForResult(intent, 4)
    }

    /**
     * Opens the system details screen for this app's package, where the user can change
     * permissions by hand.
     */
    private fun openAppSetting() {
        val intent = Intent()
        intent.action = (Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * With doNotAskAgain true, the allow button opens app settings and the secondary text becomes
     * in_app_settings. Otherwise the allow button requests the permission again.
     */
    private fun showAllowLocationDialog(doNotAskAgain: Boolean = false) {
        // Incremented on every show, whichever path opened the dialog.
        ALLOW_LOCATION_DIALOG_SHOWN_COUNT += 1

        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.dialog_allow_location, null)
        if (!PermissionManager.isAndroidROrGreater()) {
            dialogView.chooseAllowAllTheTime.visibility = View.GONE
            dialogView.allowLocation.text = getString(R.string.allow_location_all_the_time)
        }

        if (!doNotAskAgain) {
            dialogView.chooseAllowAllTheTime.text = getString(R.string.choose_allow_all)
        } else {
            dialogView.chooseAllowAllTheTime.text = getString(R.string.in_app_settings)
        }

        val builder = AlertDialog.Builder(context!!)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()

        // Setting text after show works because the dialog view was already inflated above.
        dialogView.headerTitle.text = getString(R.string.works_only_when, getString(R.string.app_name))

        dialogView.allowLocation.setOnClickListener {
            alertDialog.dismiss()
            if (doNotAskAgain) {
                openAppSetting()
            } else {
                enableLocationPermission()
            }
        }
        // On Android R and later, dismissing the settings-mode dialog leaves the page unchanged.
        // Otherwise the page moves to the denied state with the enable_location button and a
        // custom title.
        dialogView.notNow.setOnClickListener {
            alertDialog.dismiss()
            if (PermissionManager.isAndroidROrGreater()) {
                if (dialogView.chooseAllowAllTheTime.text != getString(R.string.in_app_settings))
                    permissionDenied(getString(R.string.enable_location), getString(R.string.location_not_allowed))
            } else {
                permissionDenied(getString(R.string.allow_location_all_the_time))
            }
        }
    }

    /**
     * Shows the success look and hides the main button. PermissionActivity calls this with false
     * when a grant is found on page change, and result callbacks call it with true to move on to
     * the next page.
     */
    fun enablePermissionAllTheTime(autoScroll: Boolean) {
        permissionIcon.alpha = 1.0f
        permissionSuccessOrFailureIcon.setImageResource(per.permissionSuccessIcon)
        headerTitle.text = per.permissionHeaderSuccessTitle
        headerTitle.setTextColor(ContextCompat.getColor(context!!, R.color.B100))
        information.visibility = View.INVISIBLE
        enablePermissionButton.visibility = View.INVISIBLE
        notNowDisplayOver.visibility = View.GONE
        permissionSuccessOrFailureIcon.visibility = View.VISIBLE
        // The footer changes to the final state only when PermissionManager reports every
        // permission granted and isOEMHandled is true. setActivityText also ignores this call
        // unless this is the last page.
        if (PermissionManager.isAllPermissionGranted(activity as PermissionActivity) && isOEMHandled())
            setActivityText(
                getString(R.string.you_are_all_set),
                "",
                getString(R.string.continue_text),
                0
            )
        if (autoScroll)
            (activity as PermissionActivity).autoScrollToNextPermission(position)
    }

    /**
     * Below API 23 (M), or when overlays are already allowed, nothing happens and no result
     * arrives.
     */
    private fun displayOverApp() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(context)) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context!!.packageName)
                )
                startActivityForResult(intent, 2)
            }
        }
    }

    /**
     * context is checked first because this can run after a delay.
     */
    private fun drawOverAppPermissionResult() {
        if (context != null && PermissionManager.hasDrawOverAppsPermission(context!!))
            enablePermissionAllTheTime(true)
        else {
            permissionDenied(getString(R.string.open_setting_to_allow))
            showBlankView()
        }
    }

    /**
     * When PermissionManager.isAndroidO is true, the check runs 300 ms later. It is skipped if the
     * fragment has been detached or lost its view by then.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2) {
            if (PermissionManager.isAndroidO()) {
                val handler = Handler()
                handler.postDelayed({ if (isAdded && view != null) drawOverAppPermissionResult() }, 300)
            } else {
                drawOverAppPermissionResult()
            }
        } else if (requestCode == 4) {
            // A cancelled guide shows the denied state with open_setting_to_disable. RESULT_OK
            // marks the manufacturer step handled and shows success without auto-scrolling.
            if (resultCode == Activity.RESULT_CANCELED) {
                blankView.visibility = View.INVISIBLE
                permissionDenied(getString(R.string.open_setting_to_disable))
            } else if (resultCode == Activity.RESULT_OK) {
                handledOEMInHuawei = true
                enablePermissionAllTheTime(false)
            }
        }
    }

    /**
     * Nothing happens below Q or when the permission is already granted, so no result callback
     * follows.
     */
    private fun enablePhysicalActivityPermission() {
        if (PermissionManager.isAndroidQOrGreater()) {
            if (!PermissionManager.isPermissionGranted(context!!, Manifest.permission.ACTIVITY_RECOGNITION)) {
                PermissionManager.requestPermissions(
                    this,
                    ACTIVITY_RECOGNITION_REQUEST_CODE,
                    Manifest.permission.ACTIVITY_RECOGNITION
                )
            }
        }
    }

    private fun enableLocationPermission() {
        // Background location is a separate permission only from Q on. Before Q the fine grant
        // alone is treated as full success. From R on, fine location is asked for first and
        // background location on the next call, as R ignores a request for both at once.
        val permissions = if (PermissionManager.isAndroidROrGreater()
                && !PermissionManager.isPermissionGranted(context!!, Manifest.permission.ACCESS_FINE_LOCATION))
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        else if (PermissionManager.isAndroidQOrGreater())
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        else
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // The spread operator passes the chosen array as the vararg list of permissions.
        PermissionManager.requestPermissions(
            this,
            LOCATION_PERMISSION_REQUEST,
            *permissions
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST -> {
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                // Index 0 is fine location because enableLocationPermission puts it first, or
                // background location when fine location was granted before.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionManager.isAndroidQOrGreater()) {
                        // On Q, background location is requested with fine location, so fine granted
                        // with background refused lands here rather than on success. On R and
                        // above, a fine grant alone asks for background location next.
                        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                            // For example, on Android R the first request asks only for fine
                            // location. If that is granted and
                            // PermissionManager.hasLocationPermission still returns false, the
                            // call below runs again. Fine location is now granted, so that second
                            // call asks for fine plus background.
                            if (PermissionManager.hasLocationPermission(activity!!))
                                enablePermissionAllTheTime(true)
                            else
                                enableLocationPermission()
                        } else {
                            // Only the first partial grant in the process shows the dialog
                            // automatically. Later ones go straight to the denied state.
                            if (ALLOW_LOCATION_DIALOG_SHOWN_COUNT == 0)
                                showAllowLocationDialog()
                            else
                                permissionDenied(
                                    getString(R.string.allow_location_all_the_time),
                                    getString(R.string.location_not_allowed)
                                )
                        }
                    } else
                        enablePermissionAllTheTime(true)
                } else if (PermissionManager.isAndroidROrGreater()) {
                    // A rationale of true gives the button text enable_location, so the next click
                    // requests again. Otherwise the text enable_location_in_settings makes the
                    // next click open the dialog in settings mode.
                    if (isForegroundPermissionDenyAndDoNotAskAgain())
                        permissionDenied(getString(R.string.enable_location))
                    else
                        permissionDenied(getString(R.string.enable_location_in_settings))
                } else if (PermissionManager.isAndroidQOrGreater()) {
                    // On Q, a rationale of true for fine location shows the dialog. Otherwise the
                    // background rationale picks between allow_location_all_the_time and
                    // open_setting_to_allow.
                    if (isForegroundPermissionDenyAndDoNotAskAgain())
                        showAllowLocationDialog()
                    else if (isForegroundPermissionDenyAndDoNotAskAgain() || isBackgroundPermissionDenyAndDoNotAskAgain())
                        permissionDenied(getString(R.string.allow_location_all_the_time))
                    else
                        permissionDenied(getString(R.string.open_setting_to_allow))
                } else {
                    // Below Q, only fine location was requested, so only its rationale is checked.
                    if (isForegroundPermissionDenyAndDoNotAskAgain())
                        permissionDenied(getString(R.string.allow_location_all_the_time))
                    else
                        permissionDenied(getString(R.string.open_setting_to_allow))
                }
            }
            // A grant auto-scrolls. If the rationale is false, the denied button text makes the
            // next click open app settings. If it is true, enablePhysicalActivity sets a text that
            // makes the next click request again.
            ACTIVITY_RECOGNITION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    enablePermissionAllTheTime(true)
                else if (!isPhysicalActivityPermissionDenyAndDoNotAskAgain())
                    permissionDenied(getString(R.string.open_setting_to_allow))
                else
                    enablePhysicalActivity(getString(R.string.enable_physical_activity))
            }
        }
    }

    /**
     * Shows the error look like permissionDenied does, but leaves the "not now" link and the
     * activity footer unchanged.
     */
    private fun enablePhysicalActivity(buttonText: String) {
        permissionIcon.alpha = 0.5f
        permissionSuccessOrFailureIcon.setImageResource(per.permissionErrorIcon)
        headerTitle.text = per.permissionHeaderErrorTitle
        headerTitle.setTextColor(ContextCompat.getColor(context!!, R.color.O400))
        information.visibility = View.INVISIBLE
        enablePermissionButton.text = buttonText
        permissionSuccessOrFailureIcon.visibility = View.VISIBLE
    }

    /**
     * Also switches the activity footer to the pending state, which only has an effect on the last
     * page.
     */
    private fun permissionDenied(buttonText: String, titleText: String? = null) {
        permissionIcon.alpha = 0.5f
        permissionIconTintable.alpha = 0.5f
        permissionSuccessOrFailureIcon.setImageResource(per.permissionErrorIcon)
        headerTitle.text = titleText ?: per.permissionHeaderErrorTitle
        headerTitle.setTextColor(ContextCompat.getColor(context!!, R.color.O400))
        if (PermissionManager.isAndroidROrGreater() && permissionType == PermissionEnum.LOCATION.value) {
            // On R and above, on the location page, the information line stays visible when a
            // title is given or the rationale is true. A title selects choose_allow_all, otherwise
            // select_while_using_the.
            if (!isForegroundPermissionDenyAndDoNotAskAgain() && titleText == null)
                information.visibility = View.GONE
            else {
                information.visibility = View.VISIBLE
                // A non-null titleText only selects choose_allow_all here. Its own text is used
                // for headerTitle above.
                information.text = titleText?.let {
                    getString(R.string.choose_allow_all)
                } ?: getString(R.string.select_while_using_the)
            }
        } else
            information.visibility = View.GONE
        enablePermissionButton.text = buttonText
        notNowDisplayOver.visibility = View.GONE
        permissionSuccessOrFailureIcon.visibility = View.VISIBLE
        setActivityText(
            getString(R.string.pending_permissions),
            getString(R.string.some_features_are_disabled),
            getString(R.string.skip_and_continue),
            R.drawable.permission_warning
        )
    }

    /**
     * permissionWarning is a drawable id for the footer's start icon. The value 0 removes it.
     */
    private fun setActivityText(
        headerText: String,
        subHeaderText: String?,
        actionText: String,
        permissionWarning: Int
    ) {
        val currentActivity = activity as PermissionActivity
        // Only the last permission page updates the activity's footer
        if (position == currentActivity.fragments.size - 1) {
            currentActivity.findViewById<TextView>(R.id.itsAlmost).setCompoundDrawablesWithIntrinsicBounds(
                permissionWarning,
                0,
                0,
                0
            )
            currentActivity.findViewById<TextView>(R.id.itsAlmost).text = headerText
            currentActivity.findViewById<TextView>(R.id.butFirst).text = subHeaderText
            // The subtitle is hidden when it is null or empty, as with the "" passed on success.
            if (subHeaderText.isNullOrEmpty())
                currentActivity.findViewById<TextView>(R.id.butFirst).visibility = View.GONE
            currentActivity.findViewById<TextView>(R.id.skipAndContinue).visibility = View.VISIBLE
            currentActivity.findViewById<TextView>(R.id.skipAndContinue).text = actionText
            // The skip button leaves onboarding whatever the current grant state is.
            currentActivity.findViewById<TextView>(R.id.skipAndContinue).setOnClickListener {
                goToMainActivity()
            }
        }
    }

    /**
     * Finishing the host activity keeps the back button from returning to the permission pages.
     */
    private fun goToMainActivity() {
        val intent = Intent(activity, Onboarding.mainActivity)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Returns the platform's rationale flag for fine location. This is true after a denial where
     * the system would still show its request dialog.
     */
    private fun isForegroundPermissionDenyAndDoNotAskAgain(): Boolean {
        return shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Returns the same rationale flag for background location.
     */
    private fun isBackgroundPermissionDenyAndDoNotAskAgain(): Boolean {
        return shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * Returns the same rationale flag for activity recognition.
     */
    private fun isPhysicalActivityPermissionDenyAndDoNotAskAgain(): Boolean {
        return shouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION)
    }

    // Samsung and Xiaomi rely on battery optimization being disabled; Huawei on the user guide result
    private fun isOEMHandled(): Boolean {
        // For two of the listed manufacturers this is the battery check, and it falls back to true
        // when there is no context. For the third it is the guide result. Any other manufacturer
        // counts as handled.
        return when {
            Build.MANUFACTURER.toLowerCase() == "samsung" || Build.MANUFACTURER.toLowerCase() == "xiaomi" ->
                context?.let {
                    PermissionManager.disabledBatteryOptimization(it)
                } ?: true
            Build.MANUFACTURER.toLowerCase() == "huawei" -> handledOEMInHuawei
            else -> true
        }
    }

}
