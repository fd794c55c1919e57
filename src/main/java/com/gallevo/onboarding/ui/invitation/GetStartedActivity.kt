package com.gallevo.onboarding.ui.invitation

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.gallevo.onboarding.R

/**
 * Hosts the get-started graph in nav_host_fragment: request an invite (the start), enter an
 * invitation link, and the invitation-sent page.
 */
class GetStartedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_started)
    }

    /**
     * Closes the keyboard, if open, before a request or a page change.
     */
    fun hideSoftKeyBoard() {
        val view = currentFocus ?: return
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
