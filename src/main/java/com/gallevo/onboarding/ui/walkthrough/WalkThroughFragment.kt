/*
 * Shows one walkthrough page. newInstance packs the screen info and its list index into the
 * arguments, and onCreateView inflates the page layout. onViewCreated reads the arguments back to
 * fill the header, subheader and icon. For the page whose index equals JUST_KEEP it also swaps in
 * windshield and seat images and tints the seat. A fragment made without newInstance has no
 * arguments and shows the layout unchanged.
 */
package com.gallevo.onboarding.ui.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.gallevo.onboarding.R
import com.gallevo.onboarding.ui.customviews.CustomImageView

class WalkThroughFragment : Fragment() {
    companion object {
        /**
         * position is the index in the activity's list, so it lines up with WalkThroughEnum values
         * only when the list follows that order.
         */
        fun newInstance(info: WalkThroughScreenInfo, position: Int): WalkThroughFragment {
            val args = bundleOf(
                FRAGMENT_INFO to info,
                POSITION to position
            )
            val fragment = WalkThroughFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_walk_through, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            val fragmentInfo: WalkThroughScreenInfo? = bundle.getParcelable(FRAGMENT_INFO)
            // getInt yields 0 if the key is missing.
            val position = bundle.getInt(POSITION)
            setValuesToViews(fragmentInfo)
            // Only index 3 gets the extra images; other pages keep the inflated defaults.
            if (position == WalkThroughEnum.JUST_KEEP.value) {
                requireView().findViewById<AppCompatImageView>(R.id.carWindshield)
                    .setImageResource(R.drawable.ic_windshield)
                requireView().findViewById<CustomImageView>(R.id.carSeat).setImageResource(R.drawable.ic_seat_tintable)
                requireView().findViewById<CustomImageView>(R.id.carSeat).setImageTintColor()
            }
        }
    }

    private fun setValuesToViews(fragmentInfo: WalkThroughScreenInfo?) {
        // A null info leaves the texts and icon as inflated.
        fragmentInfo?.let {
            requireView().findViewById<TextView>(R.id.headerText).apply {
                text = fragmentInfo.headerText
            }
            requireView().findViewById<TextView>(R.id.subHeaderText).apply {
                text = fragmentInfo.subHeaderText
            }
            requireView().findViewById<AppCompatImageView>(R.id.icon).apply {
                setImageResource(it.icon)
            }
        }
    }
}
