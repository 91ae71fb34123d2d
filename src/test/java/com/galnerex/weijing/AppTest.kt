package com.galnerex.weijing

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijingyun.R
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import util.UserUtils
import java.time.Duration

/**
 * Runs the app (App, from the manifest) against the stub server, which the host setting points at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    /** Whether the licence check (J4) reaches its always-refusing stand-in. */
    open val licenceRefuses = false

    @Before
    fun startServer() {
        server = StubServer.start()
        System.setProperty("app.hosts", server.hosts(licenceRefuses))
    }

    @After
    fun stopServer() {
        stopKoin()
        server.close()
        // Each test is a fresh start of the app: the event bus, a process-wide singleton, starts
        // empty, so screens a test left open don't answer the next test's events.
        LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }
            .let { (it.get(LiveEventBusCore.get()) as MutableMap<*, *>).clear() }
    }

    /** Runs the main looper (and its clock) until cond holds, waiting for the server's answers. */
    fun waitUntil(timeoutMs: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Logs a seeded member in through the login screen, as a user does. */
    fun login(phone: String = "13800138000", password: String = "123456") {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.phoneEditText).setText(phone)
        activity.findViewById<EditText>(R.id.psdEditText).setText(password)
        activity.findViewById<View>(R.id.loginTv).performClick()
        waitUntil { UserUtils.isLogin() }
        // Closed, so it no longer listens for WeChat codes in later tests.
        controller.pause().stop().destroy()
    }
}
