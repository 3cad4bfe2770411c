package unnamed

import com.obsadex.play.db.daobase.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem

/** The music history: each played song is written to it as the player held it. */
object MusicHistoryRepository {
    /**
     * Switches to IO, so callers on the main thread can call it directly.
     */
    suspend fun insert(item: MusicItem) = withContext(Dispatchers.IO) {
        AppDatabase.getInstance().musicHistoryDao().insert(item)
    }
}
