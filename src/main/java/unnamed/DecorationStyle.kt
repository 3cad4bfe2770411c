package unnamed

/** How a DefaultDecoration spaces a list: below each row, beside each column, or both (grid). */
enum class DecorationStyle { HORIZONTAL, VERTICAL, GRID }

/** The search result screen names the same styles under this name. */
typealias DecorationOrientation = DecorationStyle
