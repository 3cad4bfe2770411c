/*
 * A mutable bag of indicator settings: geometry, margins and padding, counts and current index,
 * flags, resource ids, a normal color and the alpha for unselected items. Nothing here reads or
 * checks the values, so the code that consumes this object gives them their meaning and limits.
 */
package unnamed

class IndicatorStyle {
    var selected = false
    var selectedScale = 0.0f
    var radius = 0.0f
    var spacing = 0.0f
    var startScale = 0.0f
    var offsetX = 0.0f
    var offsetY = 0.0f
    var strokeWidth = 0.0f
    var gap = 0.0f
    var cornerRadius = 0.0f
    var height = 0.0f
    var width = 0.0f
    var marginStart = 0.0f
    var marginTop = 0.0f
    var marginEnd = 0.0f
    var marginBottom = 0.0f
    var paddingStart = 0.0f
    var paddingEnd = 0.0f
    var paddingTop = 0.0f
    var gravity = 0
    var orientation = 0
    var animated = false
    var maxCount = 0
    var minCount = 0
    var currentIndex = 0
    var enabled = false
    /**
     * Every resource field from here down to endRes starts at -1 instead of the zero used by the
     * numeric fields above.
     */
    var layoutRes = -1
    var normalRes = -1
    var selectedRes = -1
    var textRes = -1
    var iconRes = -1
    var backgroundRes = -1
    var drawableRes = -1
    var styleRes = -1
    var startRes = -1
    var endRes = -1
    var normalColor = -7829368
    var unselectedAlpha = 0.2f
}
