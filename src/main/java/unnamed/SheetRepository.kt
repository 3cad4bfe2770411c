/*
 * Manages named sheets and the ringtone entries in them, running every call on the IO dispatcher.
 * createSheet and renameSheet report their outcome through a callback code: 0 for success, -1 when
 * the limit is reached and -2 when the name is taken. addToSheet instead returns whether it
 * inserted. Each sheet row keeps a size counter that addToSheet and deleteSheetMusic adjust
 * alongside the entry change, so entries should be changed through these methods to keep the count
 * in step.
 */
package unnamed

import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.db.table.SheetMusicEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SheetRepository {

    suspend fun createSheet(name: String, callBack: (Int) -> Unit) = withContext(Dispatchers.IO) {
        val size = AppDatabase.getInstance().sheetDao().queryAll().size
        // With 15 sheets already stored, nothing is created and the callback gets -1. Like every
        // callback here, it is invoked on the IO thread.
        if (size >= 15) {
            callBack.invoke(-1)
            return@withContext
        }
        val oldBeans = AppDatabase.getInstance().sheetDao().queryByName(name)
        if (oldBeans.isEmpty()) {
            AppDatabase.getInstance().sheetDao().insert(
                SheetEntity(
                    createTime = System.currentTimeMillis(),
                    updateTime = System.currentTimeMillis(),
                    name = name
                )
            )
            callBack.invoke(0)
        } else {
            callBack.invoke(-2)
        }
    }

    suspend fun renameSheet(entity: SheetEntity, callBack: (Int) -> Unit) = withContext(Dispatchers.IO) {
        // The entity must already carry the new name. If any stored row, including this one,
        // already holds that name, nothing is updated and the callback gets -2.
        val oldBeans = AppDatabase.getInstance().sheetDao().queryByName(entity.name)
        if (oldBeans.isEmpty()) {
            entity.updateTime = System.currentTimeMillis()
            AppDatabase.getInstance().sheetDao().update(entity)
            callBack.invoke(0)
        } else {
            callBack.invoke(-2)
        }
    }

    suspend fun addToSheet(sheetId: Int, bean: RingtoneBean): Boolean = withContext(Dispatchers.IO) {
        val dbBeans = AppDatabase.getInstance().sheetMusicDao().queryBySheetIdAndMusicId(sheetId, bean.id)
        // An existing entry linking this sheet and ringtone id makes the call return false without
        // touching the count.
        if (dbBeans.isEmpty()) {
            val sheetMusicEntity = SheetMusicEntity(
                sheetId = sheetId, createTime = System.currentTimeMillis()
            )
            sheetMusicEntity.ringtoneBean = bean
            AppDatabase.getInstance().sheetMusicDao().insert(sheetMusicEntity)
            // Indexing with [0] expects the sheet to exist. The row is read and written back with
            // its size one higher, for example 3 becomes 4.
            val dbBean = AppDatabase.getInstance().sheetDao().queryById(sheetId)[0]
            dbBean.size ++
            AppDatabase.getInstance().sheetDao().update(dbBean)
            return@withContext true
        } else {
            return@withContext false
        }
    }

    suspend fun getAllSheets() = withContext(Dispatchers.IO) {
        return@withContext AppDatabase.getInstance().sheetDao().queryAll()
    }

    suspend fun deleteSheet(sheetEntity: SheetEntity) = withContext(Dispatchers.IO) {
        // The sheet row goes first, then each of its entries is deleted one by one. No counter
        // update is needed because the sheet itself is gone.
        AppDatabase.getInstance().sheetDao().delete(sheetEntity)
        val musics = AppDatabase.getInstance().sheetMusicDao().queryBySheetId(sheetEntity.id)
        musics.forEach {
            AppDatabase.getInstance().sheetMusicDao().delete(it)
        }
    }

    suspend fun deleteSheetMusic(sheetMusicEntity: SheetMusicEntity) = withContext(Dispatchers.IO) {
        // This mirrors addToSheet by lowering the parent sheet's size by one, for example 4
        // becomes 3, before the entry row is deleted.
        val dbBean = AppDatabase.getInstance().sheetDao().queryById(sheetMusicEntity.sheetId)[0]
        dbBean.size --
        AppDatabase.getInstance().sheetDao().update(dbBean)
        AppDatabase.getInstance().sheetMusicDao().delete(sheetMusicEntity)

    }

    suspend fun getSheetMusic(sheetId: Int) = withContext(Dispatchers.IO) {
        return@withContext AppDatabase.getInstance().sheetMusicDao().queryBySheetId(sheetId)
    }

}
