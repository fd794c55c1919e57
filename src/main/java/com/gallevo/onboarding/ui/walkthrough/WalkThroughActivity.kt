/*
 * Runs the paged walkthrough before the next onboarding screen. onCreate reads the settings flag
 * from the launching intent and builds one fragment per screen info from the view model. It then
 * wires the next and skip buttons, attaches the pager adapter and dot indicators, and pushes the
 * flag, position and last index into the binding. The fragments list is shared by the adapter, the
 * click listener and the binding, so it must be filled before those steps. The page callback keeps
 * the dots and the bound position in step, and leaving the last page is routed by intent extras.
 */
package com.gallevo.onboarding.ui.walkthrough

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.R
import com.gallevo.onboarding.databinding.ActivityWalkThroughScreenBinding
import com.gallevo.onboarding.ui.login.LoginActivity

import kotlinx.android.synthetic.main.activity_walk_through_screen.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class WalkThroughActivity : FragmentActivity() {
    private lateinit var binding: ActivityWalkThroughScreenBinding
    /**
     * Filled once in initialiseFragmentList; its size is the page count used by the adapter, the
     * next button and the binding.
     */
    private val fragments: MutableList<WalkThroughFragment> = mutableListOf()
    /**
     * Assigned in setUpViewPagerAdapter; the page callback checks isInitialized before touching
     * it.
     */
    private lateinit var dots: Array<ImageView?>
    private val viewModel: WalkThroughViewModel by viewModel()
    private var cameFromSettingPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the synthetic views next, skip, viewPager and
        // layoutDots are used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_walk_through_screen)
        getDataFromPreviousScreen()
        initialiseFragmentList()
        setUpClickListener()
        setUpViewPagerAdapter()
        setUpBindingData()
    }

    private fun setUpBindingData() {
        binding.fromSettingPage = cameFromSettingPage
        binding.viewPagerCurrentPosition = 0
        // Holds the last index, not the count: four screens give 3, an empty list gives -1.
        binding.viewPagerSize = fragments.size - 1
    }

    private fun getDataFromPreviousScreen() {
        val intent = intent
        if (intent != null) {
            cameFromSettingPage = intent.getBooleanExtra(COMES_FROM_SETTINGS, false)
        }
    }

    private fun setUpViewPagerAdapter() {
        val adapterViewPager = ViewPagerAdapter(this)
        viewPager.adapter = adapterViewPager
        dots = viewModel.getViewPagerIndicator(fragments)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // With no dots the existing children of layoutDots are left as they are.
        if (dots.isNotEmpty()) {
            layoutDots.removeAllViews()
            for (dot in dots) layoutDots.addView(dot)
        }
    }

    private fun initialiseFragmentList() {
        viewModel.getWalkThroughScreenList().forEachIndexed { index, fragmentInfo ->
            fragments.add(WalkThroughFragment.newInstance(fragmentInfo, index))
        }
    }

    private fun setUpClickListener() {
        next.setOnClickListener {
            val currentPosition = viewPager.currentItem
            // With four pages, positions 0 to 2 scroll forward and position 3 leaves the
            // walkthrough.
            if (currentPosition < fragments.size - 1) {
                scrollToNextPage(currentPosition)
            } else {
                goToNextScreen()
            }
        }
        skip.setOnClickListener {
            goToNextScreen()
        }
    }

    private fun goToNextScreen() {
        val intent = intent
        // With no intent nothing happens and the activity stays open.
        if (intent != null) {
            val shouldLandOnHomeScreen: Boolean = intent.getBooleanExtra(
                "came_via_branch_url", false)
            // The came_via_branch_url flag wins over the settings flag; the settings case just
            // closes and returns to the caller.
            if (shouldLandOnHomeScreen) {
                goToLoginScreen()
            } else if (cameFromSettingPage) {
                finish()
            }
            else {
                goToGetStartedScreen()
            }
        }
    }

    private fun goToLoginScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        // Copies the auth token extra across; if it is absent, a null string is put.
        getIntent()?.let {
            intent.putExtra("auth_token_key", it.getStringExtra("auth_token_key"))
        }
        startActivity(intent)
        finish()
    }

    private fun goToGetStartedScreen() {
        val intent = Intent(this, Onboarding.getStartedActivity)
        startActivity(intent)
        finish()
    }

    private fun scrollToNextPage(position: Int) {
        viewPager.setCurrentItem(position + 1, true)
    }

    override fun onBackPressed() {
        // Back steps one page left and only closes the activity from the first page.
        if (viewPager.currentItem != 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        } else {
            finish()
        }
    }

    private inner class ViewPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = fragments.size
        /**
         * Hands out the prebuilt instances from fragments rather than creating new ones.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (this@WalkThroughActivity::dots.isInitialized) {
                viewModel.moveViewPagerIndicator(position, dots)
            }
            binding.viewPagerCurrentPosition = position
        }
    }
}
