package unnamed

/** Text helpers for the song rows: names come from the server with stray spaces, counts as text. */
object StringUtils {
    fun trim(text: CharSequence?): CharSequence = text?.trim() ?: ""

    /**
     * Null, blank or non-numeric text gives null; " 12 " gives 12.
     */
    fun parseInt(text: String?): Int? = text?.trim()?.toIntOrNull()
}
