/*
 * Hosts the vehicle tagging navigation graph. When the launching intent's extras carry the edit
 * flag, the graph is set with those extras as start arguments, which is how the start fragment
 * receives the vehicle and the flag.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.gallevo.copilot.R

class AddYourCarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_your_car)
        getDataFromPreviousScreen()
    }

    private fun getDataFromPreviousScreen(){
        // Only a null intent reaches createNavHostFragment; an intent without extras or without
        // the flag skips both setGraph calls.
        this.intent?.let {
            val bundle = it.extras
            bundle?.let { bundle ->
                if (bundle.getBoolean("came_from_your_cars_add_bluetooth", false)) {
                    findNavController(com.gallevo.onboarding.R.id.nav_host_fragment).setGraph(R.navigation.navigation_vehicle_tagging, bundle)
                }
            }
        } ?: run {
           createNavHostFragment()
        }
    }

    private fun createNavHostFragment(){
        findNavController(com.gallevo.onboarding.R.id.nav_host_fragment).setGraph(R.navigation.navigation_vehicle_tagging)
    }
}
