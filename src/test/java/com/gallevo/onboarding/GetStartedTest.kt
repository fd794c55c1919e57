/*
 * Runs GetStartedActivity against OnboardingTestSetup's stub backend. Three tests send an address
 * for an invitation and check the outcome. A known address is shown as "sent to" with one
 * resend_invite upload, and an unknown number gets the can't-find dialog. Once the backend is
 * stopped, the no-internet dialog appears with a visible try-again button. The fourth test types
 * an invitation link and checks the LoginActivity intent and the config stored from the backend.
 */
package com.gallevo.onboarding

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gallevo.onboarding.ui.invitation.GetStartedActivity
import com.gallevo.onboarding.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GetStartedTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var setup: OnboardingTestSetup

    @Before
    fun setUp() {
        setup = OnboardingTestSetup().start()
    }

    @After
    fun tearDown() = setup.stop()

    /**
     * Opens the screen, types the address and sends it; the typed text must already have enabled
     * the send button.
     */
    private fun requestInvite(address: String): GetStartedActivity {
        val activity = Robolectric.buildActivity(GetStartedActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.emailOrMobileNumberInput).setText(address)
        val send = activity.findViewById<View>(R.id.sendInvitationLink)
        assertTrue(send.isEnabled)
        send.performClick()
        return activity
    }

    /**
     * Returns null until a dialog exists, thanks to the safe cast and calls; the tests poll on it.
     */
    private fun dialogTitle(): String? = (ShadowDialog.getLatestDialog() as AlertDialog?)
        ?.findViewById<TextView>(R.id.dialogHeaderTitleText)?.text?.toString()

    @Test
    fun invitedAddressShowsWhereTheInvitationWent() {
        val activity = requestInvite("new.driver@northwind.test")
        idleUntil("invitation sent") { activity.findViewById<TextView>(R.id.invitationSentTo) != null }
        assertTrue(activity.findViewById<TextView>(R.id.invitationSentTo).text.contains("new.driver@northwind.test"))
        assertEquals(1, setup.backend.uploads("copilot/resend_invite").size)
    }

    @Test
    fun unknownAddressShowsCantFindInvitation() {
        requestInvite("+1 555 0999")
        idleUntil("dialog") { dialogTitle() != null }
        assertEquals(app.getString(R.string.cant_find_invitation_link), dialogTitle())
    }

    @Test
    fun serverDownShowsNoInternetWithTryAgain() {
        // The backend is stopped before sending, so the request fails instead of getting an
        // answer.
        setup.backend.stop()
        requestInvite("ana.lee@northwind.test")
        idleUntil("dialog") { dialogTitle() != null }
        assertEquals(app.getString(R.string.no_internet), dialogTitle())
        val tryAgain = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialogRightButton)
        assertEquals(View.VISIBLE, tryAgain.visibility)
    }

    @Test
    fun typedInvitationLinkLogsIn() {
        val activity = Robolectric.buildActivity(GetStartedActivity::class.java).setup().get()
        // Two taps open the enter-link page, which appears only after idling.
        activity.findViewById<View>(R.id.manualInvitationLink).performClick()
        activity.findViewById<View>(R.id.enterInvitationLink).performClick()
        idleUntil("enter link page") { activity.findViewById<View>(R.id.invitationLinkInput) != null }

        // The link is padded with a leading space and a trailing newline, so only a trimmed link
        // yields the expected token.
        activity.findViewById<EditText>(R.id.invitationLinkInput).setText(" ${invitationLink("tok-mia-0c4a")}\n")
        activity.findViewById<View>(R.id.continueWithInvitationLink).performClick()
        idleUntil("login") { activity.isFinishing }

        // nextStartedActivity takes the intent that the finishing activity started.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("from_enter_invitation_link_fragment", false))
        assertEquals("tok-mia-0c4a", next.getStringExtra("auth_token_key"))
        assertEquals("bb-sdk-9a01", setup.store.sdkKey)
        assertEquals("bb-2001", setup.store.userId)
        // Bluebay's remote config, as CopilotApplication.handleRemoteConfig stores it.
        assertEquals(false, setup.store.isLeaderBoardEnabled)
        assertEquals(true, setup.store.blindModeEnabled)
        assertEquals(false, setup.store.isDvpEnabled())
        assertEquals(15, setup.store.driveTimeoutInMinutes)
        assertEquals("#1E88E5", setup.store.primaryColor)
    }
}
