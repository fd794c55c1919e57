/*
 * Opens SplashActivity with different launch intents and follows the chain of activities it
 * starts. Each next activity is built from the intent Robolectric recorded, so it receives what
 * the previous screen passed on. Links come from invitationLink, whose token carries a login token
 * that LoginActivity sends to the backend replacement started before each test. The server's
 * answer fills the store read through Koin. idleUntil is used where results arrive from IO
 * threads, and plain looper idling where a screen reacts on the main thread.
 */
package com.gallevo.onboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.gallevo.copilot.ui.SplashActivity
import com.gallevo.copilot.ui.onboarding.OnBoardingActivity
import com.gallevo.copilot.utils.SessionHelper
import com.gallevo.onboarding.ui.invitation.GetStartedActivity
import com.gallevo.onboarding.ui.login.LoginActivity
import com.gallevo.onboarding.ui.splash.CAME_VIA_BRANCH_URL
import com.gallevo.onboarding.ui.walkthrough.WalkThroughActivity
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

@RunWith(RobolectricTestRunner::class)
class SplashAndLoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var setup: OnboardingTestSetup

    @Before
    fun setUp() {
        setup = OnboardingTestSetup().start()
    }

    @After
    fun tearDown() = setup.stop()

    private fun openSplash(intent: Intent): SplashActivity {
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent)
        // The theme is set before setup() runs onCreate, so the views inflated there are styled
        // with it.
        controller.get().setTheme(R.style.Theme_Onboarding)
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun unreadableLinkShowsTheErrorText() {
        // A mailto URI carries no invitation token. The splash stays, shows its error text and
        // starts no other activity.
        val splash = openSplash(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mailto:driver@northwind.test")))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.errorTextMessage).visibility)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun linkWithTokenGoesThroughTheWalkthroughToLoginAndFillsTheStore() {
        val link = Intent(Intent.ACTION_VIEW, invitationLink("tok-ana-5d3e")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving the browsable link through the package manager checks that the manifest routes
        // such links to SplashActivity.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        openSplash(link)

        val walkThroughIntent = shadowOf(app).nextStartedActivity
        assertEquals(WalkThroughActivity::class.java.name, walkThroughIntent.component!!.className)
        assertTrue(walkThroughIntent.getBooleanExtra(CAME_VIA_BRANCH_URL, false))
        val walkThrough = Robolectric.buildActivity(WalkThroughActivity::class.java, walkThroughIntent).setup().get()
        walkThrough.findViewById<View>(R.id.skip).performClick()

        val loginIntent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        // The link's token is three Base64 parts joined by colons. The third part decodes back to
        // "tok-ana-5d3e", which arrives on the login intent after skipping the walkthrough.
        assertEquals("tok-ana-5d3e", loginIntent.getStringExtra("auth_token_key"))
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        // Login answers from the backend off the main thread, so the test waits for the greeting
        // view to appear instead of idling once.
        idleUntil("login") { login.findViewById<View>(R.id.textView2).visibility == View.VISIBLE }

        // These values are what the backend replacement returns for that login token. They are
        // stored in the Koin-provided store.
        assertEquals("nw-sdk-42d9", setup.store.sdkKey)
        assertEquals("Northwind Fleet", setup.store.companyName)
        assertEquals("nw-1001", setup.store.userId)
        assertEquals("Ana", setup.store.firstName)
        assertTrue(setup.store.isUserAuthenticated)
        assertEquals("#2E7D32", setup.store.primaryColor)
        assertTrue(SessionHelper.getSessionId().isNotEmpty())
        assertEquals("Northwind Fleet welcomes you to Copilot", login.findViewById<TextView>(R.id.textView2).text.toString())
        // Only the first line of the welcome text is compared, so any further lines do not affect
        // the test.
        assertEquals("You're in, Ana Lee!", login.findViewById<TextView>(R.id.welcomeMessage).text.lines().first())

        login.findViewById<View>(R.id.signInButton).performClick()
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun rejectedTokenShowsTheErrorText() {
        // With the walkthrough marked as seen, the splash starts LoginActivity directly instead of
        // WalkThroughActivity.
        setup.store.setWalkThroughScreenSeen(true)
        openSplash(Intent(Intent.ACTION_VIEW, invitationLink("tok-nobody")))

        val loginIntent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        val error = login.findViewById<TextView>(R.id.errorMessage)
        idleUntil("login error") { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.authentication_error_message), error.text.toString())
        assertTrue(!setup.store.isUserAuthenticated)
    }

    @Test
    fun linkWithoutTokenLeadsToGetStarted() {
        // The link has no token query parameter, so skipping the walkthrough leads to get started
        // rather than login.
        openSplash(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://copilot.app.link/hello?campaign=spring")))

        val walkThroughIntent = shadowOf(app).nextStartedActivity
        assertEquals(WalkThroughActivity::class.java.name, walkThroughIntent.component!!.className)
        val walkThrough = Robolectric.buildActivity(WalkThroughActivity::class.java, walkThroughIntent).setup().get()
        walkThrough.findViewById<View>(R.id.skip).performClick()
        assertEquals(GetStartedActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Once the walkthrough was seen, the splash goes straight to get started.
        setup.store.setWalkThroughScreenSeen(true)
        // A plain launch without a link then skips the walkthrough because the store says it was
        // seen.
        openSplash(Intent(Intent.ACTION_MAIN))
        assertEquals(GetStartedActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
