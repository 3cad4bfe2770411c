package unnamed

import snow.player.audio.MusicItem

/** The music history as the bottom bar writes it; see [MusicHistoryRepository]. */
object MusicHistoryDao {
    /**
     * Forwards to the repository, which writes on the IO dispatcher.
     */
    suspend fun insert(item: MusicItem) = MusicHistoryRepository.insert(item)
}
