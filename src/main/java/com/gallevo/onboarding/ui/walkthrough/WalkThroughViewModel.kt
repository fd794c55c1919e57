/*
 * Supplies the onboarding walkthrough's page content and builds and recolors its row of
 * page-indicator dots. getWalkThroughScreenList returns four fixed pages of title, description and
 * image resources. getViewPagerIndicator creates one dot ImageView per fragment, with the first
 * dot highlighted. moveViewPagerIndicator then resets every dot to inactive and highlights the
 * current page's dot. Nothing here adds the dots to a layout, so the caller must place them.
 */
package com.gallevo.onboarding.ui.walkthrough

import android.app.Application
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import com.gallevo.onboarding.R
import com.gallevo.onboarding.ui.DefaultAppTheme

class WalkThroughViewModel(application: Application) : AndroidViewModel(application) {

    private val mContext = getApplication<Application>()

    /**
     * The order of the adds sets the page order, and the strings are resolved again on each call.
     */
    fun getWalkThroughScreenList(): List<WalkThroughScreenInfo> {
        val walkThroughScreenList = ArrayList<WalkThroughScreenInfo>()

        // Items for the Walkthrough
        walkThroughScreenList.add(
            WalkThroughScreenInfo(
                mContext.getString(R.string.be_safe),
                mContext.getString(R.string.copilot_automatically),
                R.drawable.ic_detect_collision
            )
        )

        walkThroughScreenList.add(
            WalkThroughScreenInfo(
                mContext.getString(R.string.know_how),
                mContext.getString(R.string.learn_about_your),
                R.drawable.ic_driving_habits
            )
        )

        walkThroughScreenList.add(
            WalkThroughScreenInfo(
                mContext.getString(R.string.become_the),
                mContext.getString(R.string.push_your),
                R.drawable.safety_score
            )
        )

        walkThroughScreenList.add(
            WalkThroughScreenInfo(
                mContext.getString(R.string.just_keep_your),
                mContext.getString(R.string.driving_insight),
                R.drawable.ic_dog_and_girl
            )
        )

        return walkThroughScreenList
    }

    /**
     * initialize the view pager indicator
     * @param fragments list of fragments
     */
    fun getViewPagerIndicator(fragments: List<WalkThroughFragment>): Array<ImageView?> {
        if (fragments.isNotEmpty()) {
            // There is one slot per fragment, so four fragments give four dots, which
            // setupBottomDot fills in.
            val pagerIndicators = arrayOfNulls<ImageView>(fragments.size)
            if (pagerIndicators.isNotEmpty()) {
                setupBottomDot(pagerIndicators)
            }
            return pagerIndicators
        }
        // With no fragments the array is empty, so moveViewPagerIndicator later does nothing.
        return arrayOfNulls(0)
    }

    /**
     * @param currentPage current position of the view pager
     * helps in making the indicator active for the changed page
     * @param dots dots of the indicator
     */
    fun moveViewPagerIndicator(currentPage: Int, dots: Array<ImageView?>) {
        if (dots.isNotEmpty()) {
            for (i in dots.indices) {
                unselectedDotColor(dots[i])
            }
            // currentPage must lie in 0 until dots.size, or indexing throws. With four dots, page
            // 4 is out of range.
            highlightSelectedDot(dots[currentPage])
        }
    }

    /**
     * method to highlight the dot passed in parameter
     */
    private fun highlightSelectedDot(dot: ImageView?) {
        dot?.apply {
            setImageResource(R.drawable.ic_dot_active)
            imageTintList = DefaultAppTheme.primaryColorStateList
        }
    }

    /**
     * unHighlights a dot by setting color as inactive color
     * @param dot imageView of the dot
     */
    private fun unselectedDotColor(dot: ImageView?) {
        dot?.apply {
            setImageResource(R.drawable.ic_dot_inactive)
            // The inactive dot is tinted gray from a color resource, while the active dot uses the
            // theme's primary color state list.
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.G500))
        }
    }

    /**
     * Initialize all the dots
     */
    private fun setupBottomDot(ivDots: Array<ImageView?>) {
        // getDimension returns pixels as a float, and adding 0.5 before toInt rounds to the
        // nearest pixel. For example, 2.625 becomes 3.125, which gives 3.
        val dotPadding = (mContext.resources.getDimension(R.dimen.dp2) + 0.5f).toInt()
        for (i in ivDots.indices) {
            ivDots[i] = ImageView(mContext)
            ivDots[i]?.apply {
                setPadding(0, 0, dotPadding, 0)
                setImageResource(R.drawable.ic_dot_inactive)
            }
        }

        if (ivDots.isNotEmpty()) {
            // Highlighting dot 0 makes the indicator match the initial page before any page change
            // arrives.
            highlightSelectedDot(ivDots[0])
        }
    }
}
