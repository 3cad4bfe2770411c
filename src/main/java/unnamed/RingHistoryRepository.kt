/*
 * Reads and writes ring history rows through the app database's ring history DAO, running each
 * call on Dispatchers.Default so callers suspend instead of blocking their thread. insert keeps
 * titles unique by replacing an older row with the same title, stamps the insert time, and keeps
 * the table at 200 rows or fewer by dropping the earliest one.
 */
package unnamed

import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.table.RingHistoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 铃声历史记录数据仓库
 */
object RingHistoryRepository {

    // 插入数据时使用的锁
    @Volatile
    var lockObject = Any()
        private set

    // 查询所有数据
    suspend fun getAll(): List<RingHistoryEntity> {
        return withContext(Dispatchers.Default) {
            AppDatabase.getInstance().ringHistoryDao().getAll()
        }
    }

    // 根据标题查询数据
    suspend fun search(title: String): List<RingHistoryEntity> {
        return withContext(Dispatchers.Default) {
            AppDatabase.getInstance().ringHistoryDao().searchByTitle(title)
        }
    }

    // 删除数据
    suspend fun delete(id: Int) {
        withContext(Dispatchers.Default) {
            AppDatabase.getInstance().ringHistoryDao().delete(id)
        }
    }

    /**
     * 替换旧数据：先按标题删除旧数据，再插入新记录
     * 如果记录超过200条，删除最早的记录
     */
    suspend fun insert(entity: RingHistoryEntity) {

        withContext(Dispatchers.Default) {
            // The lock makes the lookup, delete, insert and trim run as one unit across concurrent
            // insert calls. getAll, search and delete do not take it.
            synchronized(lockObject) {
                val existing = AppDatabase.getInstance().ringHistoryDao().getByTitle(entity.title)
                if(existing != null) {
                    AppDatabase.getInstance().ringHistoryDao().delete(existing.id)
                }
                // 设置插入时间
                entity.insertTime = System.currentTimeMillis()
                // 插入新记录
                AppDatabase.getInstance().ringHistoryDao().insert(entity)
                // 检查是否超过200条记录，如果是则删除最早的记录
                val count = AppDatabase.getInstance().ringHistoryDao().getCount()
                // Only one row is removed per insert, which is enough because each insert adds one
                // row. For example, 201 rows after an insert become 200 once the row returned by
                // getEarliest is deleted.
                if (count > 200) {
                    val earliestRecord = AppDatabase.getInstance().ringHistoryDao().getEarliest()
                    if (earliestRecord != null) {
                        AppDatabase.getInstance().ringHistoryDao().delete(earliestRecord.id)
                    }
                }
            }
        }
    }
}
