package unnamed

/** Which gaps a DefaultDecoration leaves: between rows, between columns, or both (grid). */
enum class DecorationStyle { HORIZONTAL, VERTICAL, GRID }
