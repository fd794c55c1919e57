/*
 * Both overloads build a new vertical DividerItemDecoration, or return null when the context is
 * null. The first always uses the transport-mode divider drawable and the second uses a drawable
 * resource the caller passes in. If the drawable lookup returns null, the decoration keeps the
 * default divider it took from the theme when it was constructed.
 */
package com.gallevo.copilot.utils

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.gallevo.copilot.R

fun getRecyclerViewDecoration(context: Context?): DividerItemDecoration? {
    if (context != null) {
        val itemDecoration =  DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.transport_mode_list_divider)?.let {
            itemDecoration.setDrawable(it)
        }
        return itemDecoration
    }  else {
        return null
    }
}

fun getRecyclerViewDecoration(context: Context?, drawableRes : Int): DividerItemDecoration? {
    if (context != null) {
        val itemDecoration =  DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, drawableRes)?.let {
            itemDecoration.setDrawable(it)
        }
        return itemDecoration
    }  else {
        return null
    }
}
