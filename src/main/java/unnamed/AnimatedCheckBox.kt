package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** The agreement dialogs' tick box: setChecked(checked, animate) ticks with or without the animation. */
class AnimatedCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs) {
    fun setChecked(checked: Boolean, animate: Boolean) {
        // Set first so the state is right either way. The flag below only decides whether the
        // change animates.
        isChecked = checked
        // Jumping the drawables skips the tick animation, so the box shows the new state at once.
        if (!animate) jumpDrawablesToCurrentState()
    }
}
