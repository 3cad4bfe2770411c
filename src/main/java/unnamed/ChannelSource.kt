package unnamed

import android.content.Context

/** Where the build's distribution channel comes from: the flags' pick, else the stored channel. */
interface ChannelSource {
    fun resolveChannel(): String

    fun getChannel(): String
}

/** One flag per known channel, over the same channel setting as AgreementState's isChannel002/004. */
object ChannelFlags {
    /**
     * Channels 001 and 003 compare the settings' channel here; 002 and 004 defer to
     * AgreementState.
     */
    fun isChannel001(): Boolean = UrlConfig.getChannel() == "001"

    fun isChannel002(): Boolean = AgreementState.isChannel002

    fun isChannel003(): Boolean = UrlConfig.getChannel() == "003"

    fun isChannel004(): Boolean = AgreementState.isChannel004
}

/** The channel stored with the build: the settings' channel (UrlConfig.getChannel); null when unset. */
object ChannelUtils {
    /**
     * An empty channel setting reads as null; context is not used.
     */
    fun getChannel(context: Context): String? = UrlConfig.getChannel().ifEmpty { null }
}
