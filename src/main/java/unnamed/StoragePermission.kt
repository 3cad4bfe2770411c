package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** Whether the app may read the device's music: READ_MEDIA_AUDIO from Android 13, else READ_EXTERNAL_STORAGE. */
object StoragePermission {
    fun isGranted(): Boolean {
        // TIRAMISU is API 33: from there audio needs READ_MEDIA_AUDIO, below it
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
        else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(AppContextHolder.context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
