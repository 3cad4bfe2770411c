package unnamed

/** Colours written as "#RRGGBB" or "#AARRGGBB". */
object ColorHelper {
    /**
     * parse only forwards here, so both names always give the same colour.
     */
    fun parseColor(color: String): Int = color.toColor()
    fun parse(color: String): Int = parseColor(color)
}
