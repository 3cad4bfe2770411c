/*
 * Keeps a per-track play log in the database and picks out tracks played at least three times in
 * the last seven days. insert appends a timestamp to a track's row, or creates the row, then calls
 * queryAll. queryAll prunes timestamps older than the week, writes every row back and posts the
 * frequent ones to oftenLiveData on the main thread. loadOftenList does the same pruning and
 * returns the list instead of posting it.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.table.OftenEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem

object OftenRepository {
    /**
     * Receives a fresh list on each queryAll; it stays unset until the first query ends.
     */
    val oftenLiveData = MutableLiveData<List<OftenEntity>>()

    /**
     * 统计一周内出现3次及以上的记录，并在主线程发布到 [oftenLiveData]
     */
    suspend fun queryAll() {
        withContext(Dispatchers.Default) {
            // The cutoff is now minus 604,800,000 ms (seven days); a time equal to it still
            // counts.
            val endTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
            val list = mutableListOf<OftenEntity>()
            AppDatabase.getInstance().oftenDao().getAll().forEach {
                // insertTimes holds comma-separated epoch millis such as "1000,2000,3000". Each
                // piece that is no number counts as old and is dropped.
                val insertTimeGroup = it.insertTimes.split(",")

                var validTimeCount = 0
                if (insertTimeGroup.isNotEmpty()) {
                    // Loops over the split snapshot while rewriting it.insertTimes, so removals
                    // never shift the loop. Example: with "100,200,T" where only T is recent,
                    // index 0 strips "100," and index 1 filters out "200", leaving "T" and a count
                    // of one.
                    insertTimeGroup.forEachIndexed { index, insertTime ->
                        if ((insertTime.toLongOrNull() ?: 0L) >= endTime) {
                            // 一周之内都需要统计
                            validTimeCount++
                        } else {
                            if (index == 0) {
                                it.insertTimes = it.insertTimes.removePrefix(insertTime).removePrefix(",")
                            } else {
                                // Drops every copy of this stale value, not just the one at this
                                // index.
                                it.insertTimes = it.insertTimes.split(",").filter { time -> time != insertTime }.joinToString(",")
                            }
                        }
                    }
                }

                if (validTimeCount >= 3) {
                    list.add(it)
                }
                // Every row is written back, changed or not, so the pruning persists.
                AppDatabase.getInstance().oftenDao().update(it)
            }

            // LiveData.value must be set on the main thread.
            withContext(Dispatchers.Main) {
                oftenLiveData.value = list
            }
        }
    }

    /**
     * 返回一周内出现3次及以上的数据
     * @return OftenEntity 集合
     */
    suspend fun loadOftenList(): Collection<OftenEntity> {
        // Same pruning and three-in-a-week filter as queryAll, but the result is returned and
        // oftenLiveData is left as it is.
        return withContext(Dispatchers.Default) {
            val endTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
            val list = mutableListOf<OftenEntity>()
            AppDatabase.getInstance().oftenDao().getAll().forEach {
                val insertTimeGroup = it.insertTimes.split(",")

                var validTimeCount = 0
                if (insertTimeGroup.isNotEmpty()) {
                    insertTimeGroup.forEachIndexed { index, insertTime ->
                        if ((insertTime.toLongOrNull() ?: 0L) >= endTime) {
                            // 一周之内都需要统计
                            validTimeCount++
                        } else {
                            if (index == 0) {
                                it.insertTimes = it.insertTimes.removePrefix(insertTime).removePrefix(",")
                            } else {
                                it.insertTimes = it.insertTimes.split(",").filter { time -> time != insertTime }.joinToString(",")
                            }
                        }
                    }
                }

                if (validTimeCount >= 3) {
                    list.add(it)
                }
                AppDatabase.getInstance().oftenDao().update(it)
            }

            return@withContext list
        }
    }

    /**
     * 删除数据库里的一条数据
     * @param entity OftenEntity
     */
    suspend fun delete(entity: OftenEntity) {
        withContext(Dispatchers.Default) {
            AppDatabase.getInstance().oftenDao()
                .delete(entity)
        }
    }

    /**
     * Time of the last accepted insert, shared across calls; calls within a second of it are
     * ignored.
     */
    private var lastInsertTime: Long = 0
    suspend fun insert(item: MusicItem) {
        withContext(Dispatchers.Default) {
            if (System.currentTimeMillis() - lastInsertTime < 1000) {
                return@withContext
            }
            lastInsertTime = System.currentTimeMillis()
            val list =
                AppDatabase.getInstance().oftenDao()
                    .queryByMusicId(item.musicId)
            // Only the first row matching the music id is updated.
            if (list.isNotEmpty()) {
                // 更新
                val entity = list[0]
                entity.updateTime = System.currentTimeMillis()
                // Avoids a leading comma when the log was pruned to empty.
                if (entity.insertTimes.isNotEmpty()) {
                    entity.insertTimes =
                        entity.insertTimes + "," + System.currentTimeMillis()
                } else {
                    entity.insertTimes =
                        System.currentTimeMillis().toString()
                }
                AppDatabase.getInstance().oftenDao().update(entity)
            } else {
                // 插入
                AppDatabase.getInstance().oftenDao()
                    .insert(
                        OftenEntity(
                            item.musicId,
                            item.uri,
                            item.iconUri,
                            item.title,
                            item.artist,
                            "",
                            "",
                            item.album,
                            System.currentTimeMillis(),
                            System.currentTimeMillis().toString()
                        )
                    )
            }

            // 通知更新
            queryAll()
        }
    }
}
