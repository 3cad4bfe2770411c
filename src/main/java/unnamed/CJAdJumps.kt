package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Follows a local ad's jump link.
 */
object CJAdJumps {
    /**
     * Every jump type opens [url] in whatever app views it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun jump(activity: Activity, type: String, url: String) {
        // type is ignored; a url that no installed app can view makes startActivity throw.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
