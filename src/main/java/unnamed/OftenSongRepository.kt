package unnamed

/** 常听 (often played) songs, as [OftenRepository.loadOftenList] counts them. */
object OftenSongRepository {
    /**
     * Only forwards; the counting and order are OftenRepository's.
     */
    suspend fun getOftenSongs() = OftenRepository.loadOftenList()
}
