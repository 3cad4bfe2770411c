package unnamed

import com.obsadex.play.db.table.RingHistoryEntity

/** The play history as the bottom bar writes it, under the rules of [RingHistoryRepository.insert]. */
object RingHistoryDao {
    suspend fun insert(entity: RingHistoryEntity) = RingHistoryRepository.insert(entity)
}
