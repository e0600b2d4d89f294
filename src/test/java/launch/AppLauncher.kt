package launch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseNetModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Not a test: starts the app as a user would open it, against the stub server (stubs/server) run
 * in-process, with the base URL setting pointed at it. Opens the launcher activity, follows the
 * screens it starts, prints each screen's visible texts and writes a PNG per screen.
 *   mvn -q test -Dtest=AppLauncher
 * System properties: launcher.qualifiers (default w360dp-h640dp-xhdpi), launcher.seconds (time per
 * screen, default 3), launcher.out (default target/screenshots), launcher.hops (default 3),
 * launcher.click (ids to tap on a screen that waits for a user, default quick_register).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val server = StubServer().start()
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
        try {
            RuntimeEnvironment.setQualifiers(System.getProperty("launcher.qualifiers", "w360dp-h640dp-xhdpi"))
            val app = RuntimeEnvironment.getApplication()
            // A device always has an ANDROID_ID; Robolectric's has none until it is set.
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67")
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no MAIN/LAUNCHER activity in the manifest of ${app.packageName}")
            val seconds = System.getProperty("launcher.seconds", "3").toLong()
            val outDir = File(System.getProperty("launcher.out", "target/screenshots"))
            val hops = System.getProperty("launcher.hops", "3").toInt()
            val clickIds = System.getProperty("launcher.click", "quick_register").split(',').filter { it.isNotBlank() }
            outDir.mkdirs()
            var n = 0
            while (intent != null && n < hops) {
                n++
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                println("=== screen $n: ${cls.name}")
                val controller = Robolectric.buildActivity(cls, intent).setup()
                val activity = controller.get()
                waitForNextScreen(activity, seconds)
                // Act as a user where a screen waits for one: tap the first shown view named in
                // launcher.click (by default the login screen's quick sign-in).
                val tap = clickIds.map { app.resources.getIdentifier(it, "id", app.packageName) }
                    .mapNotNull { if (it == 0) null else activity.findViewById<View>(it) }.firstOrNull { it.isShown }
                if (shadowOf(activity).peekNextStartedActivity() == null && tap != null) {
                    println("  click: ${app.resources.getResourceEntryName(tap.id)}")
                    tap.performClick()
                    waitForNextScreen(activity, seconds)
                }
                val decor = activity.window.decorView
                visibleTexts(decor).forEach { println("  text: $it") }
                val png = File(outDir, "screen$n-${cls.simpleName}.png")
                screenshot(decor, png)
                println("  screenshot: ${png.absolutePath}")
                val next = shadowOf(activity).nextStartedActivity
                intent = if (next?.component != null && next.component!!.className != cls.name) next else null
                if (intent != null) println("  started: ${intent.component!!.className}")
            }
        } finally {
            server.stop()
        }
    }

    /** Screens wait on background work (network, timers) in real time: let the main looper run. */
    private fun waitForNextScreen(activity: Activity, seconds: Long) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline && shadowOf(activity).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun visibleTexts(v: View): List<String> {
        if (!v.isShown) return emptyList()
        val out = mutableListOf<String>()
        if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString().replace('\n', ' ')
        if (v is ViewGroup) for (i in 0 until v.childCount) out += visibleTexts(v.getChildAt(i))
        return out
    }

    private fun screenshot(v: View, file: File) {
        if (v.width == 0 || v.height == 0) { println("  (view not laid out, no screenshot)"); return }
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
