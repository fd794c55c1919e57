// Stand-in for Branch (io.branch.referral), the link attribution service, which can't be had here:
// a session hands the opened link's query parameters to the listener as its referring params, and
// an empty object when the app was opened without a link. The listener runs on the main looper, as
// the real session answers asynchronously.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class Branch private constructor() {
    fun interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
    }

    fun initSession(callback: BranchReferralInitListener, data: Uri?, activity: Activity): Boolean {
        val params = JSONObject()
        var error: BranchError? = null
        if (data != null) {
            if (data.isHierarchical) {
                for (name in data.queryParameterNames) params.put(name, data.getQueryParameter(name))
            } else {
                error = BranchError("The link $data has no query to read", BranchError.LINK_UNREADABLE)
            }
        }
        Handler(Looper.getMainLooper()).post {
            if (error == null) callback.onInitFinished(params, null) else callback.onInitFinished(null, error)
        }
        return true
    }

    companion object {
        private val single by lazy { Branch() }

        @JvmStatic
        fun getAutoInstance(context: Context): Branch = single

        @JvmStatic
        fun getInstance(): Branch = single
    }
}
