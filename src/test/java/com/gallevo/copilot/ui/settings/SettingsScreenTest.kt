/*
 * Drives SettingsFragment, added synchronously to a themed activity, through two of its rows. The
 * unit row opens a dialog that writes the chosen unit to the Store and back into the row. The
 * debug row uploads logs through the SDK to a local BackendServer. The log test sets the SDK up
 * with GallevoController.initSdk and waits for success before it opens the fragment.
 */
package com.gallevo.copilot.ui.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.sdk.GallevoController
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.themedActivity
import com.gallevo.copilot.ui.waitFor
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.sdk.GallevoOperationResult
import com.gallevo.stubs.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private lateinit var store: Store

    @Before
    fun setUp() {
        store = koinGet()
        store.userId = "nw-1001"
        store.sdkKey = "nw-sdk-42d9"
    }

    /**
     * commitNow attaches the fragment before returning, so requireView works as soon as this
     * helper returns.
     */
    private fun settings(): SettingsFragment {
        return SettingsFragment().also {
            themedActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
    }

    @Test
    fun theUnitRowChangesTheUnitAndShowsIt() {
        store.setMeasureUnitSelected(MeasureUnits.MILES)
        val fragment = settings()
        fragment.requireView().findViewById<View>(R.id.unitContainer).performClick()
        // The dialog is added by a transaction; running pending transactions makes it findable by
        // its tag.
        fragment.parentFragmentManager.executePendingTransactions()
        val dialog = fragment.parentFragmentManager.findFragmentByTag(CHANGE_UNIT_DIALOG_TAG)!!
        dialog.requireView().findViewById<TextView>(R.id.kilometers_option).performClick()
        assertEquals(MeasureUnits.KILOMETERS, store.getMeasureUnitSelected())
        assertEquals("Kilometers", fragment.requireView().findViewById<TextView>(R.id.unit_value).text.toString())
    }

    @Test
    fun uploadLogsReachesTheServerReplacementAndSaysSo() {
        val server = BackendServer().apply { start() }
        // A device always holds the sticky battery broadcast that the SDK's upload reads; Robolectric has none.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED))
        try {
            // Stays null until the SDK's setup callback runs; the wait below polls for that.
            var setUp: GallevoOperationResult? = null
            GallevoController.initSdk { setUp = it }
            waitFor { setUp != null }
            assertTrue(setUp.toString(), setUp!!.isSuccess)
            val fragment = settings()
            fragment.requireView().findViewById<View>(R.id.debug_container).performClick()
            val done = fragment.getString(R.string.upload_logs_succeeded)
            waitFor { ShadowToast.getTextOfLatestToast() == done }
            // The uploaded debug data must carry the SDK's setup line naming the user id set in
            // setUp.
            assertTrue(server.uploads("v1/debug_data").any { it.contains("SDK set up for driver nw-1001") })
        } finally {
            server.stop()
            System.clearProperty(RetrofitGenerator.BACKEND_URL_PROPERTY)
        }
    }
}
