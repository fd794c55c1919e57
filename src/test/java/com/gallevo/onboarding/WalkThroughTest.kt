/*
 * Steps WalkThroughActivity through its pages with the next button. It checks the page headers,
 * the dot row, the button's label and where the last tap leads, both for a normal start and for a
 * start from settings. tapNext runs the main looper a second ahead after each click so the page
 * change settles. pageHeader then finds the current page's fragment by ViewPager2's "f" plus
 * position tag and reads its header. The backend replacement is started and stopped around each
 * test.
 */
package com.gallevo.onboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.gallevo.onboarding.ui.invitation.GetStartedActivity
import com.gallevo.onboarding.ui.walkthrough.COMES_FROM_SETTINGS
import com.gallevo.onboarding.ui.walkthrough.WalkThroughActivity
import java.time.Duration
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
class WalkThroughTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var setup: OnboardingTestSetup

    @Before
    fun setUp() {
        setup = OnboardingTestSetup().start()
    }

    @After
    fun tearDown() = setup.stop()

    private fun WalkThroughActivity.tapNext() {
        findViewById<View>(R.id.next).performClick()
        // Without this idle the pager may still be on the old item when currentItem or the header
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun WalkThroughActivity.pageHeader(): String {
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        // Uses the pager's current item, so the header read is always that of the page on screen.
        return supportFragmentManager.findFragmentByTag("f${pager.currentItem}")!!
            .requireView().findViewById<TextView>(R.id.headerText).text.toString()
    }

    @Test
    fun fourPagesWithDotsThenGetStarted() {
        val activity = Robolectric.buildActivity(WalkThroughActivity::class.java).setup().get()
        val next = activity.findViewById<TextView>(R.id.next)
        // One dot per page. With four pages, three taps of next reach the last page, item 3.
        assertEquals(4, activity.findViewById<LinearLayout>(R.id.layoutDots).childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.skip).visibility)
        assertEquals(app.getString(R.string.be_safe), activity.pageHeader())
        assertEquals(app.getString(R.string.next), next.text.toString())

        repeat(3) { activity.tapNext() }
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals(app.getString(R.string.just_keep_your), activity.pageHeader())
        // On the last page the next button's label changes to get started.
        assertEquals(app.getString(R.string.get_started), next.text.toString())

        activity.tapNext()
        assertEquals(GetStartedActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fromSettingsEndsWithDoneAndNoSkip() {
        val intent = Intent(app, WalkThroughActivity::class.java).putExtra(COMES_FROM_SETTINGS, true)
        val activity = Robolectric.buildActivity(WalkThroughActivity::class.java, intent).setup().get()
        // Opened from settings, the skip control is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.skip).visibility)

        repeat(3) { activity.tapNext() }
        assertEquals(app.getString(R.string.done), activity.findViewById<TextView>(R.id.next).text.toString())
        activity.tapNext()
        // From settings, the last tap finishes the walkthrough without starting another activity,
        // unlike the normal start that opens GetStartedActivity.
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
