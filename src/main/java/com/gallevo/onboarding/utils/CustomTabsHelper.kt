package com.gallevo.onboarding.utils

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.gallevo.onboarding.R

class CustomTabsHelper {
    companion object {

        /**
         * Opens the Privacy Policy Web Page.
         * @param context: activity/fragment launching the custom tabs
         */
        fun openGallevoPrivacyPolicyWebPage(context: Context) {
            val uri = Uri.parse("https://company.example/privacy-policy/")
            launchUrl(context, uri)
        }

        /**
         * Opens the Terms of Use Web Page.
         * @param context: activity/fragment launching the custom tabs
         */
        fun openGallevoTermsOfUseWebPage(context: Context) {
            val uri = Uri.parse("https://company.example/terms")
            launchUrl(context, uri)
        }

        private fun launchUrl(context: Context, uri: Uri) {
            val builder = CustomTabsIntent.Builder()

            // set animations
            builder.setStartAnimations(
                context,
                R.anim.slide_right_enter,
                R.anim.slide_right_exit
            )
            // These play when the tab is closed: the first as the app comes back, the second as
            // the tab leaves.
            builder.setExitAnimations(
                context,
                R.anim.slide_left_enter,
                R.anim.slide_left_exit
            )

            // build custom tabs intent
            val customTabsIntent = builder.build()

            // launch url
            customTabsIntent.launchUrl(context, uri)
        }
    }
}
