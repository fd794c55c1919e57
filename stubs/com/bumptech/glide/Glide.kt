// Stand-in for Glide, which can't be had here: the one call chain the app makes,
// Glide.with(activity).load(url).placeholder(res).error(res).into(imageView). The image is fetched
// with OkHttp and decoded off the main thread; the placeholder shows meanwhile, the error drawable
// on any failure.
package com.bumptech.glide

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.util.WeakHashMap
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

class Glide private constructor() {
    companion object {
        @JvmStatic
        fun with(activity: Activity): RequestManager = RequestManager(activity)
    }
}

class RequestManager internal constructor(private val activity: Activity) {
    fun load(url: String?): RequestBuilder = RequestBuilder(activity, url)
}

class RequestBuilder internal constructor(private val activity: Activity, private val url: String?) {
    @DrawableRes private var placeholder = 0
    @DrawableRes private var error = 0

    fun placeholder(@DrawableRes resourceId: Int): RequestBuilder = apply { placeholder = resourceId }

    fun error(@DrawableRes resourceId: Int): RequestBuilder = apply { error = resourceId }

    /**
     * Must be called on the main thread; a later into() on the same view wins over this one, and
     * nothing is shown once the activity is destroyed.
     */
    fun into(view: ImageView) {
        val token = Any()
        loads[view] = token
        if (placeholder != 0) view.setImageResource(placeholder)
        val errorId = if (error != 0) error else placeholder
        workers.execute {
            val bitmap = try {
                client.newCall(Request.Builder().url(url ?: error("no url")).build()).execute().use { response ->
                    val bytes = response.body?.bytes()
                    if (response.isSuccessful && bytes != null) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
                }
            } catch (e: Exception) {
                null
            }
            main.post {
                if (loads[view] !== token || activity.isDestroyed) return@post
                loads.remove(view)
                when {
                    bitmap != null -> view.setImageBitmap(bitmap)
                    errorId != 0 -> view.setImageResource(errorId)
                }
            }
        }
    }

    private companion object {
        val client = OkHttpClient()
        val workers = Executors.newFixedThreadPool(2) { r -> Thread(r, "glide-stub").apply { isDaemon = true } }
        val main = Handler(Looper.getMainLooper())
        /** The latest load of each view, touched on the main thread only. */
        val loads = WeakHashMap<ImageView, Any>()
    }
}
