/*
 * Works out a channel string from fixed flags, falling back to the value that ChannelUtils reads
 * from the context.
 */
package unnamed

import android.content.Context

class ChannelProvider(private val context: Context) : ChannelSource {
    /**
     * The flags are checked in the order 003, 001, 002, 004, and the first true one wins.
     */
    override fun resolveChannel(): String = when {
        ChannelFlags.isChannel003() -> "003"
        ChannelFlags.isChannel001() -> "001"
        ChannelFlags.isChannel002() -> "002"
        ChannelFlags.isChannel004() -> "004"
        else -> getChannel()
    }

    /**
     * A null or blank value from ChannelUtils becomes "001".
     */
    override fun getChannel(): String = ChannelUtils
        .getChannel(this.context)
        ?.takeIf { it.isNotBlank() }
        ?: "001"

    companion object
}
