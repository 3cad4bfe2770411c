package com.obsadex.play

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import apiserver.ApiServer
import com.whcy.musicfree.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`, a variant with
 * `-Dplay.settings=FILE`): starts the API server stand-in, launches the manifest's launcher
 * activity as a tap on the app's icon does, agrees to the agreement as a user would (tick, then
 * agree) and opens the main screen it starts. Each screen that shows, with the dialog on top of it,
 * is written to target/start/ as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Set before the launch, since UrlConfig reads play.api.url whenever the app builds an API
        // address.
        System.setProperty("play.api.url", ApiServer.start())
        try {
            val app = RuntimeEnvironment.getApplication()
            // The manifest's launcher, so the run follows whatever activity a tap on the icon
            // starts.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val launcher = Robolectric.buildActivity(activityClass(launch.component!!.className), launch).setup().get()
            val agreement = shownDialog()
            save("1-launch", launcher, agreement)
            // When the agreement is already stored no dialog shows, and both clicks are skipped.
            if (agreement != null) {
                // Tick first, then agree, in the order a user must follow.
                agreement.findViewById<View>(R.id.cbAgree).performClick()
                agreement.findViewById<View>(R.id.tvAgree).performClick()
            }
            // Robolectric does not start activities on its own; the started intent is read and
            // built by hand.
            val next = shadowOf(launcher).nextStartedActivity ?: error("the launcher started no screen")
            val main = Robolectric.buildActivity(activityClass(next.component!!.className), next).setup().get()
            // The condition never holds, so this only runs the main looper for 3 s while the main
            // screen loads.
            awaitCondition(3_000) { false }
            // Only a dialog other than the agreement belongs in the main screen's picture.
            save("2-main", main, shownDialog()?.takeIf { it !== agreement })
        } finally {
            // Stopped even when a step fails, so no later test meets a running server or a stale
            // URL.
            ApiServer.stop()
            System.clearProperty("play.api.url")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String) = Class.forName(name) as Class<Activity>

    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Draws [activity]'s window, and [dialog] dimmed over it in the middle, into target/start/[name].png. */
    private fun save(name: String, activity: Activity, dialog: Dialog?) {
        val screen = activity.window.decorView
        // Sized from the laid-out decor view; setup() has given it a size.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        screen.draw(canvas)
        val window = dialog?.window?.decorView
        // A dialog that was never laid out has width 0 and is left out.
        if (window != null && window.width > 0) {
            // Alpha 0x99 is 153 of 255, so about 60% black dims the screen under the dialog.
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((screen.width - window.width) / 2f, (screen.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        // mkdirs lets the first run create target/start/.
        val file = File("target/start/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: ${activity.javaClass.simpleName}${dialog?.let { " with a dialog" }.orEmpty()} -> ${file.path}")
    }
}
