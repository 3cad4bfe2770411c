/*
 * Maps stored integer codes to shape kinds.
 */
package unnamed

enum class ShapeType(val value: Int) {
    RECTANGLE(0),
    OVAL(1),
    LINE(2),
    RING(3);

    companion object {
        /**
         * 根据 value 获取 ShapeType，找不到时返回 RECTANGLE
         */
        fun fromValue(value: Int): ShapeType {
            // Unknown codes, for example 7, fall back to RECTANGLE.
            return ShapeType.entries.find { it.value == value } ?: RECTANGLE
        }
    }
}
