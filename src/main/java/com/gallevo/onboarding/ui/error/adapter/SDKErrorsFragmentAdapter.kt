package com.gallevo.onboarding.ui.error.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One pager page per SDK error page, in list order; a fresh instance of each list fragment,
 * with a copy of its arguments, is shown.
 */
class SDKErrorsFragmentAdapter(fa: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        val source = fragments[position]
        return source.javaClass.getDeclaredConstructor().newInstance().apply {
            arguments = source.arguments?.let { Bundle(it) }
        }
    }
}
