/*
 * Lets the user set how often they drive on weekdays and on weekends using two seek bars, then
 * saves that choice through the view model. Each slider starts from a stored fraction, and every
 * progress change is written back to the view model. When the view model's slider LiveData emits,
 * the continue button becomes enabled. Continue checks the network, shows a progress dialog and
 * calls save with success and failure callbacks. On success the fragment either finishes
 * onboarding by starting the next activity, or navigates up when the settings were already
 * assigned.
 */
package com.gallevo.copilot.ui.onboarding.drivervspassenger

import android.app.Dialog
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.copilot.utils.NetworkUtils
import com.gallevo.onboarding.ui.DefaultAppTheme
import com.gallevo.onboarding.ui.onboarding.permission.PermissionActivity
import com.gallevo.onboarding.utils.PermissionManager
import kotlinx.android.synthetic.main.fragment_driver_vs_passenger.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Slider range used for both sliders; stored frequencies are read back as fraction * 12, rounded.
 */
private const val SLIDER_MAX_VALUE = 12

class DriverVsPassengerFragment : Fragment() {

    private val viewModel: DriverVsPassengerViewModel by viewModel()

    /**
     * Created in onViewCreated before the click listener is attached, so it is initialized before
     * onContinueClicked and both save callbacks use it.
     */
    private lateinit var progressDialog: Dialog

    private val mStore by inject<Store>()

    /**
     * The settings flag means the screen was opened from settings rather than from the onboarding
     * flow.
     */
    private val safeArgs: DriverVsPassengerFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_driver_vs_passenger, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is not attached when the view is created.
        progressDialog = DialogHelper.createProgressDialog(
            context!!,
            R.string.please_wait, R.string.sending_feedback
        )
        // The sliders are themed before the settings branch runs. Its enabled colors are applied
        // last, so they replace the faded primary tint from setSeekBarTheme.
        setUpWeekdaySlider()
        setUpWeekendSlider()
        setUpFragmentWhenComesFromSettings()
        observeSliders()
        continue_button.setOnClickListener {
            context?.let {
                // Network availability is checked only at click time. Without a connection,
                // nothing is saved and only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(it)) {
                    onContinueClicked()
                } else {
                    Toast.makeText(
                        it,
                        getText(R.string.please_check_your_network),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
    }

    /**
     * Tints layer 1 of the seek bar's LayerDrawable and the thumb with the faded primary color. If
     * the drawable is not a LayerDrawable, or the layer is null, this is only logged. Any
     * exception is caught and logged, which leaves the default look.
     */
    private fun setSeekBarTheme(mSeekBar: SeekBar) {
        try {
            val progressDrawable =
                mSeekBar.progressDrawable as? LayerDrawable
            if (progressDrawable != null) {
                progressDrawable.getDrawable(1)?.let { drawable ->
                    setColorFilter(drawable)
                    mSeekBar.thumbTintList = DefaultAppTheme.primaryColorAlphaStateList
                } ?: run {
                    Timber.d("Progress Drawable is null")
                }
            } else {
                Timber.d("SeekBar Progress Drawable is null")
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun setColorFilter(drawable: Drawable) {
        // From API 29 the BlendModeColorFilter is used. Older versions use the PorterDuff
        // overload. Both use SRC_IN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter =
                BlendModeColorFilter(DefaultAppTheme.primaryColorAlpha, BlendMode.SRC_IN)
        } else {
            drawable.setColorFilter(DefaultAppTheme.primaryColorAlpha, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun setUpFragmentWhenComesFromSettings() {
        if (safeArgs.settings) {
            header.visibility = View.GONE
            enableContinueButton()
            continue_button.text = getText(R.string.save)
            // Show both sliders in the enabled color from the beginning.
            addSliderEnabledColor(weekday_slider)
            addSliderEnabledColor(weekend_slider)
        }
    }

    private fun setUpWeekdaySlider() {
        setSeekBarTheme(weekday_slider)
        // Progress is set before the listener is attached, so loading the stored value does not
        // call back into setDriverFrequencyInWeek. The fraction is scaled by SLIDER_MAX_VALUE and
        // rounded to the nearest step, e.g. 0.33 * 12 = 3.96 shows as 4.
        weekday_slider.progress = (viewModel.getDriverFrequencyInWeek() * SLIDER_MAX_VALUE).roundToInt()
        weekday_slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser argument is not checked, so every progress change is forwarded.
                // Progress and the maximum are passed together, for example 6 and 12.
                viewModel.setDriverFrequencyInWeek(progress,
                    SLIDER_MAX_VALUE)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // The first touch marks this slider as used and switches it from the faded color
                // to the full primary color.
                viewModel.isWeekdaySliderEnabled = true
                addSliderEnabledColor(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    private fun setUpWeekendSlider() {
        setSeekBarTheme(weekend_slider)
        // The stored value is rounded the same way as the weekday slider: fraction * 12, rounded
        // to the nearest step.
        weekend_slider.progress = (viewModel.getDriverFrequencyInWeekend() * SLIDER_MAX_VALUE)
            .roundToInt()
        weekend_slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewModel.setDriverFrequencyInWeekend(progress,
                    SLIDER_MAX_VALUE)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                viewModel.isWeekendSliderEnabled = true
                addSliderEnabledColor(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    private fun observeSliders() {
        // The emitted Boolean is ignored, so any emission enables the button. The observer is tied
        // to the fragment's lifecycle.
        viewModel.slidersObserver.observe(this, Observer<Boolean> {
            enableContinueButton()
        })
    }

    private fun enableContinueButton() {
        // Updates both the view and the view model flag, then asks the button to redraw its
        // enabled state.
        continue_button.isEnabled = true
        viewModel.isContinueButtonEnabled = true
        continue_button.refreshButtonState()
    }

    private fun addSliderEnabledColor(mSeekBar: SeekBar?) {
        mSeekBar?.progressTintList = DefaultAppTheme.primaryColorStateList
        mSeekBar?.thumbTintList = DefaultAppTheme.primaryColorStateList
    }

    private fun onContinueClicked() {
        progressDialog.show()
        progressBarThemeColor()
        // The first lambda runs on success and the second on failure. Each callback dismisses the
        // progress dialog.
        viewModel.saveDriverVsPassengerSettings({
            onSavedDriverVsPassengerSettings()
        }, {
            onFailureSaveDriverVsPassengerSettings()
        })
    }

    private fun progressBarThemeColor() {
        // findViewById returns null if the dialog layout has no progress_bar, and that case is
        // only logged.
        val progressBar = progressDialog.findViewById<ProgressBar>(R.id.progress_bar)
        progressBar?.run {
            indeterminateTintList = DefaultAppTheme.primaryColorStateList
        } ?: Timber.d("Progress Bar Null")
    }

    private fun onSavedDriverVsPassengerSettings() {
        Timber.d("DVP settings saved successfully")
        progressDialog.dismiss()
        // If the settings are not yet assigned, this is treated as the onboarding path: the
        // settings are marked as assigned and the host activity is finished. Otherwise the screen
        // came from settings, so it simply goes back.
        if (!viewModel.isDriverVsPassengerSettingsAsAssigned()) {
            viewModel.setDriverVsPassengerSettingsAsAssigned()
            // The next activity is started only the first time the onboarding flow is completed.
            // Which one is chosen depends on PermissionManager.isAndroidL().
            if (!mStore.isCompleteOnBoardingFlowSeenByUser()) {
                mStore.setCompleteOnBoardingFlowSeenByUserTrue()
                if (PermissionManager.isAndroidL()) {
                    goToMainActivity()
                } else {
                    goToPermissionActivity()
                }
            }
            // Runs whether or not a new activity was started. If onboarding had already been seen,
            // the host activity closes with nothing launched.
            activity!!.finish()
        } else {
            findNavController().navigateUp()
        }
    }

    private fun goToPermissionActivity() {
        startActivity(Intent(context!!, PermissionActivity::class.java))
        activity?.finish()
    }

    private fun goToMainActivity() {
        startActivity(Intent(context!!, MainActivity::class.java))
        activity?.finish()
    }

    /**
     * On failure the user stays on this screen with their slider values kept and can press
     * continue again. context!! throws if the fragment has been detached by then.
     */
    private fun onFailureSaveDriverVsPassengerSettings() {
        Timber.d("Fail to save DVP settings")
        Toast.makeText(
            context!!,
            getText(R.string.server_error_please_try_again_or_contact_the_administrator),
            Toast.LENGTH_LONG
        )
            .show()
        progressDialog.dismiss()
    }
}
