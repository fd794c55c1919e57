// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity, which can't be had here: an
// Activity that shows the app's open-source libraries and their licences as a plain list. The app
// manifest must declare it (there is no manifest merger here).
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@OssLicensesMenuActivity, android.R.layout.simple_list_item_1, LIBRARIES)
        })
    }

    companion object {
        private var activityTitle: String? = null

        /** The title of the next OssLicensesMenuActivity shown. */
        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }

        /** The libraries the app is built with (pom.xml), each with its licence. */
        private val LIBRARIES = listOf(
            "Android Jetpack (AndroidX) — Apache License 2.0",
            "Material Components for Android — Apache License 2.0",
            "Google Play services (tasks, location, maps) — Android Software Development Kit License",
            "Google Maps Android API utility library — Apache License 2.0",
            "Kotlin standard library — Apache License 2.0",
            "kotlinx.coroutines — Apache License 2.0",
            "Koin — Apache License 2.0",
            "Retrofit — Apache License 2.0",
            "OkHttp — Apache License 2.0",
            "Gson — Apache License 2.0",
            "Thrifty — Apache License 2.0",
            "RxJava — Apache License 2.0",
            "RxAndroid — Apache License 2.0",
            "Timber — Apache License 2.0",
            "SoLoader — Apache License 2.0",
            "React Native — MIT License",
        )
    }
}
