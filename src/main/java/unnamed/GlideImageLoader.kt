package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GlideImageLoader : ImageLoader {
    override suspend fun loadImage(
        context: Context,
        uri: String?
    ): Bitmap? {
        // A null or empty uri returns null without starting a Glide request.
        if (uri.isNullOrEmpty()) return null
        // Suspends until the target reports a bitmap, a failure or a clear; the first of them
        // resumes the continuation.
        return suspendCoroutine { continuation ->
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(GlideBitmapTarget(continuation))
        }
    }

    override fun showImage(bitmap: Bitmap?, imageView: ImageView, isGif: Boolean) {
        // A null bitmap leaves imageView untouched.
        if (bitmap == null) return
        val target = Glide.with(imageView)
        if (isGif) {
            target.asGif()
                .load(bitmap)
                .dontTransform()
                .fitCenter()
                .into(imageView)
        } else {
            target.load(bitmap)
                .dontTransform()
                .fitCenter()
                .into(imageView)
        }
    }

    class GlideBitmapTarget(
        private val continuation: Continuation<Bitmap?>
    ) : CustomTarget<Bitmap>() {
        private var resumed = false

        private fun resumeOnce(bitmap: Bitmap?) {
            if (resumed) return
            resumed = true
            continuation.resume(bitmap)
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            resumeOnce(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // A failed load resumes with null, so the caller receives no bitmap.
            resumeOnce(null)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // A load cleared before it ended resumes with null; one cleared after it is ignored.
            resumeOnce(null)
        }
    }
}
