/*
 * Declares an image contract: load a bitmap from a possibly null URL inside a coroutine, then show
 * it.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * 图片加载接口
 */
interface ImageLoader {
    suspend fun loadImage(context: Context, url: String?): Bitmap?
    fun showImage(
        bitmap: Bitmap?,
        imageView: ImageView,
        animated: Boolean
    )
}
