/*
 * Shows a local splash ad in a given container and ends it on timeout, image click, the close
 * control or a shake. render inflates the layout, lets bindView wire the images, the listeners and
 * a five-second countdown, reports the ad as shown, attaches the view and only then starts the
 * timer. The timer and the optional accelerometer listener are shared state, and the local close
 * function tears both down before it reports onFinished.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RestrictTo
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.hncj.android.ad.core.R
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class SplashAdRenderer(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<LocalSplashAd, RenderCallback> {
    private val sensorManagerLazy = lazy {
        activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private val obtainSensorManager: SensorManager
        get() = sensorManagerLazy.value

    /**
     * bindView sets this and render starts it; close cancels it and clears it, so a finished
     * splash stops ticking.
     */
    private var timer: TickTimer? = null

    private fun ImageView.loadImage(url: String) {
        if (url.isEmpty()) return
        // Empty URLs are skipped; a .gif suffix switches Glide to animated GIF decoding, for
        // example banner.gif versus banner.png.
        if (url.endsWith(".gif")) {
            Glide.with(this).asGif().load(url).into(this)
        } else {
            Glide.with(this).load(url).into(this)
        }
    }

    private fun bindView(view: View, ad: LocalSplashAd, renderCallback: RenderCallback) {
        val data = ad.getSplashBean()
        val imageOne = view.findViewById<ImageView>(R.id.n)
        val imageTwo = view.findViewById<ImageView>(R.id.o)
        val imageThree = view.findViewById<ImageView>(R.id.p)
        val closeImageView = view.findViewById<View>(R.id.M)

        var shakeListener: ShakeListener? = null

        // Every exit path goes through here: it stops the countdown, unregisters the shake
        // listener if one was registered, reports onFinished, and jumps only when click is true
        // and the ad has a non-empty jump URL.
        fun close(click: Boolean) {
            timer?.cancel()
            timer = null

            shakeListener?.let {
                obtainSensorManager.unregisterListener(it)
            }
            shakeListener = null
            renderCallback.onFinished(ad)

            if (click && !data.jump_url.isNullOrEmpty()) {
                CJAdJumps.jump(activity, data.jump_type ?: "", data.jump_url ?: "")
            }
        }

        // Counts five seconds in one-second steps, which is CountDownTimer(5000, 1000); it logs
        // each tick, and onFinish closes without a jump.
        timer = TickTimer(
            5,
            tick = SplashTickLogger::logTick,
        ) {
            close(false)
        }

        // A shake counts as a click, so it takes the jump path through close(true).
        if (data.isShakeEnabled) {
            shakeListener = ShakeListener(
                data.trigger,
                data.angle
            ) {
                close(true)
            }
            obtainSensorManager.registerListener(
                shakeListener,
                obtainSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        data.img1_url?.let {
            imageOne.loadImage(it)
        }

        // Only the second and third images are clickable; each one reports onAdClick before it
        // closes as a click.
        data.img2_url?.let {
            imageTwo.loadImage(it)
            imageTwo.setOnClickListener {
                renderCallback.onAdClick(ad)
                close(true)
            }
        }

        data.img3_url?.let {
            imageThree.loadImage(it)
            imageThree.setOnClickListener {
                renderCallback.onAdClick(ad)
                close(true)
            }
        }

        closeImageView.isVisible = true
        closeImageView.setOnClickListener {
            close(false)
        }
    }

    override fun render(ad: LocalSplashAd, renderCallback: RenderCallback) {
        // attachToRoot is false, so the view gets the container's layout params but is added only
        // after binding.
        val view = LayoutInflater.from(activity)
            .inflate(
                /* resource = */ R.layout.h,
                /* root = */ adContainer,
                /* attachToRoot = */ false,
            )

        bindView(view, ad, renderCallback)
        renderCallback.onShown(ad, 0, 0)

        adContainer.addView(view)
        timer?.start()
    }

    class ShakeListener(
        private val minMagnitude: Int,
        private val minAngle: Int,
        private val onSensorEventTrigger: () -> Unit
    ) : SensorEventListener {

        /**
         * The flag latches after the first qualifying reading, so the callback fires at most once
         * per listener.
         */
        private var triggered = false

        private fun angleOf(value: Float, value2: Float): Float {
            return Math.toDegrees(atan2(value2.toDouble(), value.toDouble())).toFloat()
        }

        override fun onSensorChanged(event: SensorEvent) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            // Example: x=0, y=20 and z=0 give a magnitude of 20 and an angle of atan2(20, 0) = 90
            // degrees; with minMagnitude 15 and minAngle 45, both checks pass and the callback
            // fires.
            val magnitude = sqrt((x * x + y * y + z * z).toDouble())
            val angle = angleOf(x, y)
            if (magnitude > minMagnitude && abs(angle) > minAngle) {
                if (!triggered) {
                    onSensorEventTrigger()
                    triggered = true
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }

    class TickTimer(
        second: Int,
        private val tick: (millisUntilFinished: Long) -> Unit,
        private val onCompleted: () -> Unit,
    ) : CountDownTimer(second * 1000L, 1000L) {
        override fun onFinish() {
            onCompleted()
        }

        override fun onTick(millisUntilFinished: Long) {
            tick(millisUntilFinished)
        }
    }

}
