/*
 * Reads and writes favourites through the app database's collection DAO, each call moving to the
 * IO dispatcher so the calling coroutine's thread is not blocked. Every alias forwards to
 * queryByMusicId, getAllMusic, insert or delete, so changing one of these changes all its aliases.
 */
package unnamed

import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.table.MusicCollectionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem

/**
 * 收藏 (favourites), one per musicId. The screens call its four operations (find by musicId, list
 * all, add, remove) under several names; each name is listed with the one it stands for.
 */
object MusicCollectionRepository {
    /**
     * Returns the object itself, for callers that go through an instance accessor.
     */
    val instance get() = this

    /**
     * The result is nullable, so callers check it before use.
     */
    suspend fun queryByMusicId(musicId: String): MusicCollectionEntity? = withContext(Dispatchers.IO) {
        AppDatabase.getInstance().musicCollectionDao().queryByMusicId(musicId)
    }
    suspend fun findByMusicId(musicId: String) = queryByMusicId(musicId)
    suspend fun queryById(musicId: String) = queryByMusicId(musicId)
    suspend fun findById(musicId: String) = queryByMusicId(musicId)
    suspend fun getCollection(musicId: String) = queryByMusicId(musicId)

    suspend fun getAllMusic(): List<MusicCollectionEntity> = withContext(Dispatchers.IO) {
        AppDatabase.getInstance().musicCollectionDao().getAll()
    }
    suspend fun loadAll() = getAllMusic()
    suspend fun loadLoveList() = getAllMusic()
    suspend fun getLoveSongs() = getAllMusic()
    suspend fun getMusicCollection() = getAllMusic()
    suspend fun fetchAll() = getAllMusic()

    suspend fun search(title: String): List<MusicCollectionEntity> = withContext(Dispatchers.IO) {
        AppDatabase.getInstance().musicCollectionDao().searchByTitle(title)
    }

    suspend fun insert(entity: MusicCollectionEntity) = withContext(Dispatchers.IO) {
        AppDatabase.getInstance().musicCollectionDao().insert(entity)
    }
    /**
     * Copies the player's item into a new entity, with the values of g() and k() as the last two
     * arguments, then stores it through the entity overload.
     */
    suspend fun insert(item: MusicItem) = insert(
        MusicCollectionEntity(item.musicId, item.title, item.artist, item.album, item.uri, item.iconUri, item.g(), item.k())
    )

    /**
     * Keyed by musicId, the same key queryByMusicId looks up.
     */
    suspend fun delete(musicId: String) = withContext(Dispatchers.IO) {
        AppDatabase.getInstance().musicCollectionDao().deleteByMusicId(musicId)
    }
    suspend fun deleteByMusicId(musicId: String) = delete(musicId)
}
