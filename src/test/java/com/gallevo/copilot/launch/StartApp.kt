package com.gallevo.copilot.launch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gallevo.stubs.backend.BackendServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a device would, under Robolectric: the backend replacement runs and the app's
 * services point at it, the manifest's Application starts, then the launcher activity, with the
 * deep link of -Dlink if given. It follows each activity the app starts and writes, for every
 * screen reached, its visible texts and a picture into target/screens. Not run by `mvn test`:
 *
 *     mvn -B test -Dtest=StartApp [-Dlink='https://app.link/?token=…']
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = BackendServer().apply { start() }
        val app = RuntimeEnvironment.getApplication()
        val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
        var intent: Intent? = Intent(Intent.ACTION_MAIN).setClassName(app, "com.gallevo.copilot.ui.SplashActivity")
            .apply { System.getProperty("link")?.takeIf { it.isNotBlank() }?.let { data = Uri.parse(it) } }
        var step = 1
        while (intent != null && step <= 10) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
                .setup().get()
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            val root = activity.window.decorView
            val name = "%02d-%s".format(step++, activity.javaClass.simpleName)
            File(out, "$name.txt").writeText(texts(root).joinToString("\n"))
            picture(root)?.let { bitmap -> File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            println("screen $name: ${texts(root).joinToString(" | ")}")
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        }
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun picture(root: View): Bitmap? {
        if (root.width <= 0 || root.height <= 0) return null
        return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }
}
