package unnamed

import android.webkit.JavascriptInterface

/** What a page in the app's WebView may call: close() runs the listener set here. */
class JsBridge {
    private var closeListener: (() -> Unit)? = null

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    /**
     * Runs on the WebView's JavaScript thread, not the main thread; UI work in the listener must
     * switch threads.
     */
    @JavascriptInterface
    fun close() {
        closeListener?.invoke()
    }
}
