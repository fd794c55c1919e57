/*
 * Shows the user's saved vehicles: it observes VehicleViewModel's vehicle list and count, builds a
 * new VehicleAdapter for each list emission, and offers an add-a-car card that launches
 * AddYourCarActivity. Both the card and a row tap start AddYourCarActivity under
 * REQUEST_CODE_YOUR_CAR_ACTIVITY, so onActivityResult handles either one. When a result reports a
 * deleted vehicle, that vehicle is dropped from the kept list and this activity sets its own
 * result for its caller.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.ui.settings.SETTING_FRAGMENT_RESULT_OK
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class YourCarsActivity : AppCompatActivity() {

    private val vehicleViewModel by viewModel<VehicleViewModel>()
    private var adapter: VehicleAdapter? = null
    private var vehicleList: MutableList<Vehicle> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_cars)
        toolbarSetup()
        // The click listener and observers look up views, so they run after setContentView has
        // inflated them.
        setUpClickListener()
        observeVehiclesCount()
        observeVehicleList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries an Intent is handled; a cancelled or empty result
        // leaves the list as it is.
        if (requestCode == REQUEST_CODE_YOUR_CAR_ACTIVITY &&
            resultCode == Activity.RESULT_OK && data != null
        ) {
            val bundle = data.extras
            if (bundle != null) {
                val vehicle = bundle.getParcelable<Vehicle>(VEHICLE)
                val value = bundle.getInt(VEHICLE_DELETED)
                // VEHICLE_DELETED equal to 2 marks a deletion; getInt gives 0 when the key is
                // absent, so results without it are ignored.
                if (value == 2 && vehicle != null) {
                    // vehicleList is the same list object that was handed to the adapter whenever
                    // the last emission was non-empty.
                    vehicleList.remove(vehicle)
                    setActivityResult()
                }
            }
        }
    }

    private fun observeVehicleList() {
        vehicleViewModel.vehicleList.observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                // Keeping the emitted list lets onActivityResult remove from the same list the
                // adapter shows.
                this.vehicleList = it as MutableList<Vehicle>
                setUpAdapter(it)
                Timber.d("vehicleList: $it")
            }
            else {
                setUpAdapter(it)
            }
        })
    }

    private fun observeVehiclesCount() {
        vehicleViewModel.vehiclesCount.observe(this, Observer {
            // With two or more vehicles the add card is hidden and the youCanAdd text shown; with
            // fewer than two it is the reverse.
            if (it >= 2) {
                hideViews()
            }
            else {
                showViews()
            }
        })
    }

    private fun setUpAdapter(vehicleList: List<Vehicle>) {
        // A new adapter is attached on every emission rather than the old one being updated.
        adapter = VehicleAdapter(vehicleList)
        val rv = findViewById<RecyclerView>(R.id.vehicleListRv)
        rv.adapter = adapter
    }

    private fun setUpClickListener() {
        val addACarContainer = findViewById<CardView>(R.id.addACarContainer)
        addACarContainer.setOnClickListener {
            goToAddYourCar()
        }
    }

    private fun goToAddYourCar() {
        startActivityForResult(
            Intent(this, AddYourCarActivity::class.java), REQUEST_CODE_YOUR_CAR_ACTIVITY
        )
    }

    private fun toolbarSetup() {
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(this, R.style.toolbartTitleStyle)
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            // The back arrow finishes the activity; any result set earlier by setActivityResult
            // still reaches the caller.
            toolbar.setNavigationOnClickListener { finish() }
        }
    }

    private fun hideViews() {
        val youCanAdd = findViewById<TextView>(R.id.youCanAdd)
        youCanAdd.visibility  = View.VISIBLE
        val addACarContainer = findViewById<CardView>(R.id.addACarContainer)
        addACarContainer.visibility = View.GONE
    }

    private fun showViews() {
        val youCanAdd = findViewById<TextView>(R.id.youCanAdd)
        youCanAdd.visibility  = View.GONE
        val addACarContainer = findViewById<CardView>(R.id.addACarContainer)
        addACarContainer.visibility = View.VISIBLE
    }

    /**
     * Reports the deletion with result code SETTING_FRAGMENT_RESULT_OK and VEHICLE_DELETED set to 2, the same marker this
     * screen checks for.
     */
    private fun setActivityResult() {
        val intent = Intent()
        intent.putExtra(VEHICLE_DELETED, 2)
        setResult(SETTING_FRAGMENT_RESULT_OK, intent)
    }
}
