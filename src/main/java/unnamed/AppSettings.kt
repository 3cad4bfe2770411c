package unnamed

import com.whcy.musicfree.R
import java.io.File
import java.util.Properties

/**
 * The settings the app ships in res/raw/app_settings.properties: channel, addresses and the
 * product-variant flags. A run may name another file with the system property "play.settings";
 * its entries replace the shipped ones. The file is read again whenever that property changes.
 */
object AppSettings {
    private var loadedFrom: String? = null
    private var values: Properties? = null

    @Synchronized
    fun value(key: String): String? {
        val override = System.getProperty("play.settings")
        // Reloads when the override path differs from the one last loaded, including a change back
        // to null, which restores the shipped values alone.
        if (values == null || override != loadedFrom) {
            val properties = Properties()
            // Needs AppContextHolder.context set before the first read.
            AppContextHolder.context.resources.openRawResource(R.raw.app_settings).use { properties.load(it) }
            if (override != null) File(override).inputStream().use { properties.load(it) }
            values = properties
            loadedFrom = override
        }
        return values?.getProperty(key)
    }

    /**
     * A missing key gives null, and null or any text but "true" in any case reads as false.
     */
    fun flag(key: String): Boolean = value(key).toBoolean()
}
