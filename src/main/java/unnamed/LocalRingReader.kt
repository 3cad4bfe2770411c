package unnamed

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the device's music through MediaStore, one RingtoneBean per song (duration in ms). A local
 * song's id is "-1", the app's mark for a song that is not in the catalog; it plays from its URI.
 */
object LocalRingReader {
    /**
     * Runs on the IO dispatcher, so it may be called from the main thread.
     */
    suspend fun load(context: Context): List<RingtoneBean> = withContext(Dispatchers.IO) {
        val media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
        )
        // IS_MUSIC != 0 drops ringtones, alarms and notifications; a null cursor gives an empty
        // list.
        val cursor = context.contentResolver.query(
            media, projection, "${MediaStore.Audio.Media.IS_MUSIC} != ?", arrayOf("0"), null
        ) ?: return@withContext emptyList()
        cursor.use { c ->
            List(c.count) {
                c.moveToNext()
                // Columns are read by projection index: 0 id, 1 title, 2 artist, 3 duration.
                val id = c.getLong(0)
                // Title and artist fall back to empty; the duration becomes its ms count as text,
                // such as "215000".
                RingtoneBean(
                    "-1",
                    ContentUris.withAppendedId(media, id).toString(),
                    "",
                    c.getString(1) ?: "",
                    c.getString(2) ?: "",
                    c.getLong(3).toString(),
                    "0",
                    "",
                )
            }
        }
    }
}
