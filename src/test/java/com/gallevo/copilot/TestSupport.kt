package com.gallevo.copilot

import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Runs a suspending call off the main thread (Room refuses the main thread) while the test's
 * thread, the main looper's, runs what the call posts to it (the document store's listeners).
 */
fun <T> runOffMain(block: suspend () -> T): T {
    val executor = Executors.newSingleThreadExecutor()
    try {
        val future = executor.submit<T> { runBlocking { block() } }
        val deadline = System.currentTimeMillis() + 20_000
        while (!future.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        return future.get(1, TimeUnit.SECONDS)
    } finally {
        executor.shutdown()
    }
}
