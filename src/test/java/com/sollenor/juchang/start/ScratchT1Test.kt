package com.sollenor.juchang.start

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import base.BaseNetModel
import com.sollenor.juchang.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScratchT1Test {
    @Test fun trace() {
        val server = StubServer().start()
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67")
        val seen = HashSet<String>()
        val out = System.out
        for (s in listOf(System.out, System.err)) {}
        val wrap = object : PrintStream(out, true) {
            override fun println(x: String?) {
                if (x != null && x.startsWith("Invalid ID")) {
                    val st = Thread.currentThread().stackTrace.drop(2).take(25).joinToString("\n    ")
                    if (seen.add(st)) out.println("### $x\n    $st")
                    return
                }
                out.println(x)
            }
        }
        System.setOut(wrap); System.setErr(wrap)
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val deadline = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        System.setOut(out)
        server.stop()
    }
}
