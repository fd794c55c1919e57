/*
 * A panel that inflates notification_panel into itself and shows a NotificationMessage.
 * setNotificationMessage makes the panel visible and fills the message text, its background and
 * the icon from the message's resource ids. hide removes the panel from layout.
 */
package com.gallevo.copilot.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.NotificationMessage

class NotificationPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  init {
    val inflater = LayoutInflater.from(context)
    inflater.inflate(R.layout.notification_panel, this, true)
  }

  fun setNotificationMessage(notification: NotificationMessage) {
    visibility = View.VISIBLE
    // message, color and icon are resource ids resolved here; the message view is looked up on
    // every call rather than cached.
    findViewById<TextView>(R.id.notification_message).text = context.getString(notification.message)
    findViewById<TextView>(R.id.notification_message).setBackgroundResource(notification.color)
    findViewById<ImageView>(R.id.notification_icon).setImageResource(notification.icon)
  }

  fun hide() {
    visibility = View.GONE
  }
}
