package unnamed

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.whcy.musicfree.R

/** A bottom sheet in the app's sheet theme. */
open class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme)
