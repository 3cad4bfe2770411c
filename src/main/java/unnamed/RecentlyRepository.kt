package unnamed

/** 最近播放 (recently played): the play history of [RingHistoryRepository]. */
object RecentlyRepository {
    /**
     * Returns the object itself, for callers that reach the repository through instance.
     */
    val instance get() = this

    suspend fun fetchAll() = RingHistoryRepository.getAll()
}
