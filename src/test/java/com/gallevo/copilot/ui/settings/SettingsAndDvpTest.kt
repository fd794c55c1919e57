/*
 * Checks the settings header and the driver-vs-passenger sliders against a local BackendServer,
 * with the Koin Store filled in as a signed-in user before each test. The header test binds the
 * generated settings binding straight onto an inflated layout, with no fragment behind it. The
 * slider test saves through one view model and checks the stored fractions and the uploaded JSON.
 * It then reopens the page from settings and finally stops the server to reach the failure
 * callback.
 */
package com.gallevo.copilot.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.databinding.FragmentSettingsBindingImpl
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.onboarding.drivervspassenger.DriverVsPassengerFragment
import com.gallevo.copilot.ui.onboarding.drivervspassenger.DriverVsPassengerFragmentArgs
import com.gallevo.copilot.ui.onboarding.drivervspassenger.DriverVsPassengerViewModel
import com.gallevo.copilot.ui.themedActivity
import com.gallevo.copilot.ui.waitFor
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.stubs.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsAndDvpTest {
    private val server = BackendServer()
    private lateinit var store: Store

    @Before
    fun setUp() {
        server.start()
        store = koinGet()
        // The user id is what the header shows as the username, and the upload path checked below
        // is built from it.
        store.userId = "nw-1001"
        store.sdkKey = "nw-sdk-42d9"
        store.firstName = "Ana"
        store.lastName = "Silva"
        store.companyName = "Northwind"
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the backend URL system property so that no later test picks up this test's value.
        System.clearProperty(RetrofitGenerator.BACKEND_URL_PROPERTY)
    }

    @Test
    fun settingsHeaderShowsTheUserAndHidesDvpWhenOff() {
        val app = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(app).inflate(R.layout.fragment_settings, null)
        val binding = FragmentSettingsBindingImpl(null, view)
        binding.viewModel = SettingsViewModel(store)
        // Pushes the view model's values into the views now; without this the text views would
        // still be empty when asserted.
        binding.executePendingBindings()
        // The initial comes from firstName, not from the user id.
        assertEquals("A", binding.usernameInitial.text.toString())
        assertEquals("nw-1001", binding.settingUsername.text.toString())
        assertEquals("Northwind", binding.companyName.text.toString())
        assertEquals(store.isDvpEnabled(), (binding.driverVsPassenger.parent as View).visibility == View.VISIBLE)
    }

    @Test
    fun dvpSlidersAreStoredAndUploadedAndAServerFailureIsReported() {
        val viewModel = koinGet<DriverVsPassengerViewModel>()
        // 9 of 12 steps gives the stored weekday fraction 0.75. The 4 of 12 on the next line is
        // 0.333…, which is expected back as 0.33.
        viewModel.setDriverFrequencyInWeek(9, 12)
        viewModel.setDriverFrequencyInWeekend(4, 12)
        var saved = false
        viewModel.saveDriverVsPassengerSettings({ saved = true }, {})
        waitFor { saved }
        assertEquals(0.75f, store.driverFrequencyInWeek)
        assertEquals(0.33f, store.driverFrequencyInWeekend)
        val upload = server.uploads("v2/upload_file/priors/nw-1001/dvp_prior_prob_v1.json").single()
        assertTrue(upload, upload.contains("\"prior_prob_weekday_v1\":0.75"))

        // Opened again from settings, each slider stands where it was left.
        val page = DriverVsPassengerFragment().apply { arguments = DriverVsPassengerFragmentArgs(settings = true).toBundle() }
        themedActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The weekend slider is expected at 4 even though 0.33 × 12 is 3.96.
        assertEquals(9, page.requireView().findViewById<SeekBar>(R.id.weekday_slider).progress)
        assertEquals(4, page.requireView().findViewById<SeekBar>(R.id.weekend_slider).progress)

        server.stop()
        var failed = false
        viewModel.saveDriverVsPassengerSettings({}, { failed = true })
        waitFor { failed }
    }
}
