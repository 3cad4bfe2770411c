package unnamed

/** 最近播放 (recently played) songs: the play history of [RingHistoryRepository]. */
object RecentlySongRepository {
    /**
     * Reads the same history as RecentlyRepository.fetchAll; both return
     * RingHistoryRepository.getAll().
     */
    suspend fun getRecentlySongs() = RingHistoryRepository.getAll()
}
