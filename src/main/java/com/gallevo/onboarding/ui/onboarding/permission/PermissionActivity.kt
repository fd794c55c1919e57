/*
 * Sets up an onboarding pager that shows one PermissionFragment per permission and only lets the
 * user swipe forward once the current page's permission is granted. onCreate builds the page list
 * once from getPermissionList and stores the fragments in `fragments`, which the adapter also
 * uses, so a page index is also a list index. Fragments read that list to learn whether they are
 * the last page. On each page change the callback sets isUserInputEnabled from the current grant,
 * dims the following page and installs a swipe listener that allows going back. Fragments call
 * autoScrollToNextPermission after a grant to move on by one page.
 */
package com.gallevo.onboarding.ui.onboarding.permission

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gallevo.onboarding.R
import com.gallevo.onboarding.data.PermissionDialogInfo
import com.gallevo.onboarding.data.PermissionEnum
import com.gallevo.onboarding.utils.PermissionManager
import com.gallevo.onboarding.utils.SwipeDetector
import timber.log.Timber
import java.util.Locale

class PermissionActivity : FragmentActivity() {
    /**
     * Holds the pages in display order, filled once in onCreate. The adapter returns these same
     * instances. PermissionFragment.setActivityText compares its own position against size - 1 to
     * decide whether it owns the footer.
     */
    internal val fragments = mutableListOf<PermissionFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_permission)

        val butFirstTV = findViewById<TextView>(R.id.butFirst)
        // The footer subtitle is filled in with the app name here. setActivityText on the last
        // page may later replace this text or hide the view.
        butFirstTV.text = getString(R.string.but_first_we_need_you, getString(R.string.app_name))
        val permissionList = getPermissionList()
        // withIndex gives each fragment its page index, which newInstance stores as
        // EXTRA_POSITION. autoScrollToNextPermission and setActivityText rely on that index
        // matching the pager position.
        for (item in permissionList.withIndex()) {
            fragments.add(PermissionFragment.newInstance(item.value, item.index))
        }

        // The adapter maps each position to the prebuilt fragment at the same index of
        // `fragments`, with no copy.
        val pagerAdapter = PermissionPagerAdapter(this, fragments)
        findViewById<ViewPager2>(R.id.permissionViewPager).adapter = pagerAdapter

        findViewById<ViewPager2>(R.id.permissionViewPager).apply {
            clipToPadding = false
            clipChildren = false
            // getPermissionList yields at most four pages, so every page is within three of the
            // current one and all of them are kept. This is what lets setAlpha reach the next
            // page's view.
            offscreenPageLimit = 3
        }
        // pageMargin and offset are pixel sizes read only by the page transformer below.
        val pageMargin = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offset = resources.getDimensionPixelOffset(R.dimen.offset)

        // Pull neighbouring pages in so that they peek in at the edges of the current one
        findViewById<ViewPager2>(R.id.permissionViewPager).setPageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            // position is the page's distance from the centred page, for example -1 for the left
            // neighbour and 1 for the right one. With offset = 40 and pageMargin = 16, the page at
            // position 1 is moved by 1 * -(80 + 16) = -96 px, which pulls it towards the centre.
            val offset = position * -(2 * offset + pageMargin)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layout the pages are laid out in the opposite direction, so the
                // sign is flipped to still pull neighbours inward.
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }

        findViewById<ViewPager2>(R.id.permissionViewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page index and list index are the same because the adapter serves `fragments`
                // directly.
                val fragment = fragments[position]
                setPagerUserInput(fragment, position)
                // A new listener is installed on every selection and captures this page's position
                // and fragment. Swipe events are therefore read relative to the page that was
                // selected when the listener was installed.
                SwipeDetector(findViewById<ViewPager2>(R.id.permissionViewPager)).setOnSwipeListener(object : SwipeDetector.OnSwipeEvent {
                    override fun swipeEventDetected(v: View?, ste: SwipeDetector.SwipeTypeEnum?) {
                        if (ste == SwipeDetector.SwipeTypeEnum.LEFT_TO_RIGHT) {
                            // Page 0 has no previous page. Otherwise input is re-enabled before
                            // going back, because setPagerUserInput may have turned it off for
                            // this page.
                            if (position != 0) {
                                findViewById<ViewPager2>(R.id.permissionViewPager).apply {
                                    isUserInputEnabled = true
                                }.setCurrentItem(position - 1, true)
                            }
                        } else if (ste == SwipeDetector.SwipeTypeEnum.RIGHT_TO_LEFT) {
                            // A forward swipe re-checks the grant, so a permission granted while
                            // on this page unlocks forward swiping without a new selection.
                            setPagerUserInput(fragment, position)
                        }
                    }
                })
            }

            // Swiping forward is only allowed once the permission shown on this page is granted
            fun setPagerUserInput(permissionFragment: PermissionFragment, position: Int) {
                val permissionType = permissionFragment.permissionType
                // Location only toggles input and dims the next page. The later branches also
                // restore full opacity on the current page, which setAlpha dimmed while the
                // previous page was selected.
                if (permissionType == PermissionEnum.LOCATION.value) {
                    findViewById<ViewPager2>(R.id.permissionViewPager).apply {
                        isUserInputEnabled = PermissionManager.hasLocationPermission(this@PermissionActivity)
                    }
                    setAlpha(position)
                } else if (permissionType == PermissionEnum.MOTION_SENSOR.value) {
                    permissionFragment.view?.findViewById<FrameLayout>(R.id.rootLayout)?.alpha = 1.0f
                    if (PermissionManager.hasPhysicalActivityPermission(this@PermissionActivity)) {
                        findViewById<ViewPager2>(R.id.permissionViewPager).apply {
                            isUserInputEnabled = true
                        }
                        // Shows the success state without auto-scrolling, since the user is
                        // already on this page.
                        permissionFragment.enablePermissionAllTheTime(false)
                    } else {
                        findViewById<ViewPager2>(R.id.permissionViewPager).apply {
                            isUserInputEnabled = false
                        }
                    }
                    setAlpha(position)
                } else if (permissionType == PermissionEnum.DRAW_OVER_APPS.value) {
                    permissionFragment.view?.findViewById<FrameLayout>(R.id.rootLayout)?.alpha = 1.0f
                    if (PermissionManager.hasDrawOverAppsPermission(this@PermissionActivity)) {
                        permissionFragment.enablePermissionAllTheTime(false)
                        findViewById<ViewPager2>(R.id.permissionViewPager).apply {
                            isUserInputEnabled = true
                        }
                    } else {
                        findViewById<ViewPager2>(R.id.permissionViewPager).apply {
                            isUserInputEnabled = false
                        }
                    }
                    setAlpha(position)
                } else if (permissionType == PermissionEnum.OEM_BATTERY_OPTIMIZATION.value) {
                    permissionFragment.view?.findViewById<FrameLayout>(R.id.rootLayout)?.alpha = 1.0f
                }
            }

            // Dims the page that follows the given position
            private fun setAlpha(position: Int) {
                // For example, with three pages, selecting position 0 dims page 1. Selecting
                // position 2 gives fragmentPos 3, which is not below 3, so nothing is dimmed.
                val fragmentPos = position + 1
                if (fragmentPos < fragments.size) {
                    val fragment = fragments[fragmentPos]
                    val rootLayout = fragment.view?.findViewById<FrameLayout>(R.id.rootLayout)
                    if (rootLayout != null) {
                        rootLayout.apply {
                            // The alpha is applied through the view's message queue rather than at
                            // once.
                            post {
                                alpha = 0.5f
                            }
                        }
                    } else {
                        // Reached when the next fragment exists but its view has not been created.
                        Timber.e("fragment.rootLayout is null")
                    }
                }
            }
        })
    }

    /**
     * Called by a fragment with its own position after a grant. After 500 ms the pager moves to
     * pos + 1. This works even when isUserInputEnabled is false, because that flag only blocks
     * touch input. The new Handler uses the looper of the calling thread.
     */
    fun autoScrollToNextPermission(pos: Int) {
        Handler().postDelayed(object : Runnable {
            public override fun run() {
                findViewById<ViewPager2>(R.id.permissionViewPager).setCurrentItem(pos + 1, true)
            }
        }, 500
        )
    }

    /**
     * Builds the pages in a fixed order: location, physical activity (API 29 and up only), drawing
     * over other apps, and battery optimization (three listed manufacturers only). The result has
     * two to four entries, and this order sets each fragment's position.
     */
    private fun getPermissionList(): List<PermissionDialogInfo> {
        val list = mutableListOf<PermissionDialogInfo>()
        // The location button text depends on whether the device runs Android R or later, matching
        // the two-step request in PermissionFragment.enableLocationPermission.
        val permissionActionButtonLocation =
                if (PermissionManager.isAndroidROrGreater()) getString(R.string.select_while_using_the) else getString(
                        R.string.select_allow_all_the
                )
        val fallbackTextLocation =
                if (PermissionManager.isAndroidROrGreater()) getString(R.string.location_not_enabled) else getString(
                        R.string.location_not_allowed
                )
        val illustrationLocationId = R.drawable.ic_location_illustration_fix
        val successImageIdLocation = R.drawable.checkmark_green
        val successTextLocation = getString(R.string.location_allowed)
        val fallbackImageIdLocation = R.drawable.ic_errror
        val permissionNameLocation = getString(R.string.enable_location_all_the_time)
        val permissionDescriptionLocation = getString(R.string.uses_your_location, getString(R.string.app_name))
        val heading = getString(R.string.enable_location)
        val actionText = getString(R.string.open_setting_to_allow)

        // The arguments are positional, so their order must match the PermissionDialogInfo
        // constructor. The same eleven-value order is repeated for every page.
        list.add(
                PermissionDialogInfo(
                        illustrationLocationId,
                        successImageIdLocation,
                        successTextLocation,
                        fallbackImageIdLocation,
                        fallbackTextLocation,
                        permissionNameLocation,
                        permissionDescriptionLocation,
                        permissionActionButtonLocation,
                        heading,
                        actionText,
                        PermissionEnum.LOCATION.value
                ))

        // ACTIVITY_RECOGNITION is a runtime permission only from Q on, and
        // PermissionFragment.enablePhysicalActivityPermission applies the same Q check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val illustrationPhysicalActivityId = R.drawable.motion_fitness_illustration
            val successImageIdPhysicalActivity = R.drawable.checkmark_green
            val successTextPhysicalActivity = getString(R.string.physical_activity_allowed)
            val fallbackImageIdPhysicalActivity = R.drawable.ic_errror
            val fallbackTextPhysicalActivity = getString(R.string.physical_activity_not_allowed)
            val permissionNamePhysicalActivity = getString(R.string.enable_physical_activity)
            val permissionDescriptionPhysicalActivity = getString(R.string.uses_physical, getString(R.string.app_name))
            val permissionActionButtonPhysicalActivity = getString(R.string.select_allow_all_the)
            val headingPhysicalActivity = getString(R.string.enable_physical_activity)
            val actionTextPhysicalActivity = getString(R.string.open_setting_to_allow)

            list.add(
                    PermissionDialogInfo(
                            illustrationPhysicalActivityId,
                            successImageIdPhysicalActivity,
                            successTextPhysicalActivity,
                            fallbackImageIdPhysicalActivity,
                            fallbackTextPhysicalActivity,
                            permissionNamePhysicalActivity,
                            permissionDescriptionPhysicalActivity,
                            permissionActionButtonPhysicalActivity,
                            headingPhysicalActivity,
                            actionTextPhysicalActivity,
                            PermissionEnum.MOTION_SENSOR.value
                    ))
        }

        val illustrationDisplayOverAppsId = R.drawable.display_over_apps_illustration
        val successImageIdDisplayOverApps = R.drawable.checkmark_green
        val successTextDisplayOverApps = getString(R.string.display_over_other_apps_allowed)
        val fallbackImageIdDisplayOverApps = R.drawable.ic_errror
        val fallbackTextDisplayOverApps = getString(R.string.display_over_other_apps_not_allowed)
        val permissionNameDisplayOverApps = getString(R.string.allow_display_over_other_apps)
        val permissionDescriptionDisplayOverApps = getString(R.string.uses_it_to_detect, getString(R.string.app_name))
        val permissionActionButtonDisplayOverApps = getString(R.string.select_copilot_in_the_next, getString(R.string.app_name))
        val headingDisplayOverApps = getString(R.string.allow_display_over_other_apps)
        val actionTextDisplayOverApps = getString(R.string.open_setting_to_allow)

        list.add(
                PermissionDialogInfo(
                        illustrationDisplayOverAppsId,
                        successImageIdDisplayOverApps,
                        successTextDisplayOverApps,
                        fallbackImageIdDisplayOverApps,
                        fallbackTextDisplayOverApps,
                        permissionNameDisplayOverApps,
                        permissionDescriptionDisplayOverApps,
                        permissionActionButtonDisplayOverApps,
                        headingDisplayOverApps,
                        actionTextDisplayOverApps,
                        PermissionEnum.DRAW_OVER_APPS.value
                ))

        // Only these vendors get the extra battery optimization step
        if (Build.MANUFACTURER.toLowerCase(Locale.ROOT) == "samsung"
                || Build.MANUFACTURER.toLowerCase(Locale.ROOT) == "xiaomi"
                || Build.MANUFACTURER.toLowerCase(Locale.ROOT) == "huawei"
        ) {
            // The battery page is added last, so PermissionFragment.setActivityText treats it as
            // the footer owner whenever it is present.
            val illustrationBatteryOptimizationId = R.drawable.battery_optimization_illustration
            val successImageIdBatteryOptimization = R.drawable.checkmark_green
            val successTextBatteryOptimization = getString(R.string.battery_optimization_disabled)
            val fallbackImageIdBatteryOptimization = R.drawable.ic_errror
            val fallbackTextBatteryOptimization = getString(R.string.battery_optimization_enabled)
            val permissionNameBatteryOptimization = getString(R.string.disable_battery_optimization)
            val permissionDescriptionBatteryOptimization = getString(R.string.your_battery_settings)
            val permissionActionButtonBatteryOptimization = getString(R.string.select_allow_all_the)
            val headingBatteryOptimization = getString(R.string.disable_battery_optimization)
            val actionTextBatteryOptimization = getString(R.string.open_setting_to_disable)

            list.add(
                    PermissionDialogInfo(
                            illustrationBatteryOptimizationId,
                            successImageIdBatteryOptimization,
                            successTextBatteryOptimization,
                            fallbackImageIdBatteryOptimization,
                            fallbackTextBatteryOptimization,
                            permissionNameBatteryOptimization,
                            permissionDescriptionBatteryOptimization,
                            permissionActionButtonBatteryOptimization,
                            headingBatteryOptimization,
                            actionTextBatteryOptimization,
                            PermissionEnum.OEM_BATTERY_OPTIMIZATION.value
                    ))
        }
        // Location and draw-over-apps are always present, so the list is never empty.
        return list
    }

    /**
     * getItemCount is the size of the shared list, and createFragment returns the existing
     * instance at that index instead of building a new fragment.
     */
    private class PermissionPagerAdapter(fa: FragmentActivity, private val permissionFragmentList: List<PermissionFragment>) :
            FragmentStateAdapter(fa) {

        override fun getItemCount(): Int = permissionFragmentList.size

        override fun createFragment(position: Int): Fragment {
            return permissionFragmentList[position]
        }
    }
}
