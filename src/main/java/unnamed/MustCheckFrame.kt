package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the must-check mode's own tick view (must_check_box, must_check_iv) in the agreement
 * dialogs' layouts: shown in that mode, gone in every other, where cbAgree is the tick.
 */
class MustCheckFrame @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        // Decided once, at inflation; a later change of the mode leaves an open dialog as it was.
        visibility = if (AgreementState.isMustCheck()) VISIBLE else GONE
    }
}
