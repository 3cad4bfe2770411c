/*
 * Grants CAMERA and registers a shadow camera "0" that reports a flash. It then switches the light
 * on and steps the main looper in 500 ms slices, checking the background colour and the torch
 * state after each step.
 */
package com.obsadex.play.ui

import android.Manifest
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import com.obsadex.play.ui.tool.MusicLightingFragment
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.time.Duration

/** The music light: colours cycle and, with the camera permission, the torch blinks. */
@RunWith(RobolectricTestRunner::class)
class MusicLightingTest {
    @Test
    fun lightCyclesColoursAndBlinksTheTorch() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val cameraManager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // New characteristics start out empty, so the flash flag is set on them to make camera 0
        // report a flash unit.
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameraManager).addCamera("0", characteristics)

        val fragment = hostTab(MusicLightingFragment.newInstance())
        val background = fragment.requireView().findViewById<android.view.View>(R.id.lightBackground)
        fragment.requireView().findViewById<android.view.View>(R.id.tvLightSwitch).performClick()
        // idle() runs only work that is due now, such as the click's immediate effects. Each 500
        // ms idleFor then moves the looper clock one step. After the first step the asserts expect
        // the first colour with the torch on, and after the second step the second colour with the
        // torch off.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0xFFD81E06.toInt(), (background.background as ColorDrawable).color)
        assertTrue(shadowOf(cameraManager).getTorchMode("0"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0xFF36AB60.toInt(), (background.background as ColorDrawable).color)
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
    }
}
