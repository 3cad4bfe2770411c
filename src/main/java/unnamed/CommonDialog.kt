package unnamed

import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.whcy.musicfree.R

/** The app's plain dialog: no title, dimmed behind, as wide as the screen once shown. */
class CommonDialog(context: Context) : AppCompatDialog(context, R.style.NewADDialogStyle) {
    init {
        // Runs on every show, so the full width holds after each reopen; a caller's own show
        // listener replaces this one.
        setOnShowListener {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
