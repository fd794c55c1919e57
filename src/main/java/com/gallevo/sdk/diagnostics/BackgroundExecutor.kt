/*
 * Starts a single HandlerThread lazily and hands out its Handler. getHandler is synchronized, so
 * concurrent callers share the same thread, and a dead thread is replaced on the next call.
 */
package com.gallevo.sdk.diagnostics

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/** The SDK's one worker thread: detection, storage and network calls run on it in turn. */
object BackgroundExecutor {
    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    @JvmStatic
    @Synchronized
    fun getHandler(): Handler {
        val current = handler
        if (current != null && thread?.isAlive == true) return current
        val started = HandlerThread("ZDExecService1").apply { start() }
        thread = started
        return Handler(started.looper).also { handler = it }
    }

    @JvmStatic
    fun getLooper(): Looper = getHandler().looper

    @JvmStatic
    fun execute(runnable: Runnable) {
        // post returns false once the looper has quit; clearing the handler makes getHandler start
        // a fresh thread, and the task is then posted once more.
        if (!getHandler().post(runnable)) {
            synchronized(this) { handler = null }
            getHandler().post(runnable)
        }
    }
}
