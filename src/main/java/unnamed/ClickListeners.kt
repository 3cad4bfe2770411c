package unnamed

import android.view.View

/** Sets the click action of this view (the new home list rows and rank buttons). */
fun View.setOnClickListeners(action: (View) -> Unit) {
    // A plain listener, without the repeat guard of clickNoRepeat.
    setOnClickListener(action)
}
