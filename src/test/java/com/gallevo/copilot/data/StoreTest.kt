/*
 * Checks that SharedStore persists its values. A fresh store reports a fresh install and no
 * authenticated user. Values written through one instance are read back through a second one, and
 * the onboarding module's store reads the same user id from the shared preferences file. After
 * clear, a new instance finds no user id.
 */
package com.gallevo.copilot.data

import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.store.PREF_FILE_NAME
import com.gallevo.copilot.data.store.SharedStore
import com.gallevo.onboarding.store.OnboardingSharedPrefStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun valuesAreReadBackUnderTheKeysTheyWereWrittenWith() {
        // Robolectric gives each test fresh shared preferences, so this first instance starts
        // empty.
        val store = SharedStore(app)
        assertTrue(store.isFreshInstall())
        assertFalse(store.isUserAuthenticated)

        store.userId = "driver-7"
        store.sdkKey = "key-1"
        store.areYouDrivingLastTimestamp = 1234L
        store.driveTimeoutInMinutes = 15
        store.sessionId = "session-1"
        // The last MeasureUnits constant is used, so the read-back can only pass on a default if
        // that default happens to be this same constant.
        store.setMeasureUnitSelected(MeasureUnits.values().last())
        store.setFreshInstall(false)

        // A second instance, so the checks below read what was persisted and not the first
        // instance's fields.
        val again = SharedStore(app)
        assertEquals("driver-7", again.userId)
        assertEquals(1234L, again.areYouDrivingLastTimestamp)
        assertEquals(15, again.driveTimeoutInMinutes)
        assertEquals("session-1", again.sessionId)
        assertEquals(MeasureUnits.values().last(), again.getMeasureUnitSelected())
        assertFalse(again.isFreshInstall())
        assertTrue(again.isUserAuthenticated)
        // The onboarding module's store reads the same file.
        assertEquals("driver-7", OnboardingSharedPrefStore(app, PREF_FILE_NAME).userId)

        again.clear()
        // A brand-new instance after clear sees no user id at all.
        assertEquals(null, SharedStore(app).userId)
    }
}
