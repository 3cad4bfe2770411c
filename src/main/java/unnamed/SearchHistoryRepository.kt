/*
 * Keeps a short list of recent searches in the app database and runs every call on the IO
 * dispatcher. insert moves a repeated name to a fresh row by deleting the old one, then trims the
 * table so it stays near ten rows. The other calls read all rows, delete one row by id, or clear
 * the table.
 */
package unnamed

import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.table.SearchHistoryEntity
import com.cssq.base.util.LogUtil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SearchHistoryRepository {

    suspend fun insert(table: SearchHistoryEntity) = withContext(Dispatchers.IO) {
        val oldDbBean: SearchHistoryEntity? =
            AppDatabase.getInstance().searchHistoryDao().queryByName(table.name)
        // A name already stored is deleted first, so each search text appears only once and the
        // new row takes its place.
        if (oldDbBean != null) {
            LogUtil.d("devlog", "删除数据：${Gson().toJson(oldDbBean)}")
            AppDatabase.getInstance().searchHistoryDao().delete(oldDbBean.id)
        }
        AppDatabase.getInstance().searchHistoryDao().insert(table)
        //只保留10个
        if (AppDatabase.getInstance().searchHistoryDao().queryCount() > 10) {
            // Each insert removes at most one row, so a count of 11 after inserting drops back to
            // 10. Which row counts as last is decided by the DAO query.
            val lastPhoneInfoEntity = AppDatabase.getInstance().searchHistoryDao().queryLast()
            if (lastPhoneInfoEntity != null) {
                AppDatabase.getInstance().searchHistoryDao().delete(lastPhoneInfoEntity.id)
            }
        }
    }

    suspend fun getAll() = withContext(Dispatchers.IO) {
        return@withContext AppDatabase.getInstance().searchHistoryDao().queryAll()

    }

    suspend fun delete(id: Int) = withContext(Dispatchers.IO) {
        AppDatabase.getInstance().searchHistoryDao().delete(id)
    }

    suspend fun clearAll() = withContext(Dispatchers.IO) {
        AppDatabase.getInstance().searchHistoryDao().deleteAll()

    }

}
