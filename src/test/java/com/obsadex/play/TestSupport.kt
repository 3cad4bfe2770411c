package com.obsadex.play

import android.os.Looper
import androidx.lifecycle.LiveData
import apiserver.ApiServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the main looper until [liveData] holds a value or [timeoutMs] passes; returns the value. */
fun <T> awaitValue(liveData: LiveData<T>, timeoutMs: Long = 10_000): T? {
    // On timeout the value is still read, so null means none arrived in time.
    return awaitCondition(timeoutMs) { liveData.value != null }.let { liveData.value }
}

/** Runs the main looper until [condition] holds or [timeoutMs] passes; returns whether it held. */
fun awaitCondition(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // idle runs only tasks due now; the clock does not move, so delayed posts need
        // awaitOnClock.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        // A real sleep lets other threads, such as the API server's, make progress between checks.
        Thread.sleep(10)
    }
    return false
}

/** As [awaitCondition], moving the looper's clock on by [stepMs] each round (for animations and delays). */
fun awaitOnClock(stepMs: Long = 100, condition: () -> Boolean): Boolean =
    awaitCondition { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs)); condition() }

/** Runs [block] with the given variant flags set for the run through -Dplay.settings. */
fun <T> withSettings(vararg entries: Pair<String, String>, block: () -> T): T {
    val file = File.createTempFile("settings", ".properties")
    // One key=value per line, the java.util.Properties format.
    file.writeText(entries.joinToString("\n") { "${it.first}=${it.second}" })
    // Set only for the block; cleared and the file deleted even if the block throws.
    System.setProperty("play.settings", file.path)
    try {
        return block()
    } finally {
        System.clearProperty("play.settings")
        file.delete()
    }
}

/** Runs the API server stand-in around each test and points the app at it through play.api.url. */
class ApiServerRule : ExternalResource() {
    lateinit var url: String
        private set

    override fun before() {
        url = ApiServer.start()
        // Each test gets a fresh server, and the app reads its URL through the property.
        System.setProperty("play.api.url", url)
    }

    override fun after() {
        ApiServer.stop()
        System.clearProperty("play.api.url")
    }
}
