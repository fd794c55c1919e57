/*
 * Feeds an ExpandableListView with exactly one group, whose header is the given text and whose
 * children are the given SDK errors. Each child row binds its SDKError. When the adapter's context
 * is MainActivity, tapping a row's question mark opens ErrorHandlingActivity with the tapped
 * position and a copy of the activity's childErrors list. Group and child ids are plain positions,
 * which is why stable ids are reported as false.
 */
package com.gallevo.copilot.ui.profile

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.databinding.DataBindingUtil
import com.gallevo.copilot.R
import com.gallevo.copilot.databinding.SdkErrorGroupBinding
import com.gallevo.copilot.databinding.SdkErrorItemChildBinding
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.onboarding.ui.error.ErrorHandlingActivity
import com.gallevo.onboarding.ui.error.SDKError

class ExpandableListAdapter(
    private val mContext: Context,
    private val mListData: String,
    private val mListChildData: List<SDKError>
) : BaseExpandableListAdapter() {

    /**
     * groupPosition is ignored because the single group owns every error.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return mListChildData.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return mListData
    }

    /**
     * errorTitle is a string resource id, resolved with the adapter's context.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): String {
        return mContext.getString(mListChildData[childPosition].errorTitle)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, viewGroup: ViewGroup): View {
        val binding: SdkErrorGroupBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.sdk_error_group, viewGroup, false)
        // The header shows the same text whether or not the group is expanded.
        binding.groupText = mListData
        return binding.root
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        viewGroup: ViewGroup
    ): View {
        val binding: SdkErrorItemChildBinding =
            DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.sdk_error_item_child, viewGroup, false)
        binding.childErrorQuestionMark.setOnClickListener {
            (mContext as? MainActivity)?.let {
                val nextActivityIntent = Intent(it, ErrorHandlingActivity::class.java)
                // childPosition is the error's index in the list, and ErrorHandlingActivity
                // receives it as the starting error.
                nextActivityIntent.putExtra("error_position", childPosition)
                // The errors sent come from the activity's childErrors, copied into an ArrayList,
                // not from mListChildData.
                nextActivityIntent.putExtra("sdk_errors_extra_key", ArrayList(it.childErrors))
                // Launched with request code 0, so the result arrives in MainActivity's
                // onActivityResult.
                it.startActivityForResult(nextActivityIntent, 0)
            }
        }
        val listItem = mListChildData[childPosition]
        binding.sdkError = listItem
        return binding.root
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupCount(): Int {
        // Fixed at one, which matches getGroup and getGroupView ignoring groupPosition.
        return 1
    }
}
