/*
 * Acts as the removeIf predicate for the collection list. Each selected row gets a repository
 * delete launched on an IO coroutine, and its isSelect value is returned so that only selected
 * rows leave the list.
 */
package com.obsadex.play.ui.mine.activity

import com.obsadex.play.db.table.MusicCollectionEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.MusicCollectionRepository

// 选中的条目会从数据库中删除，返回值决定是否从列表移除
internal object SelectedMusicFilter : (MusicCollectionEntity) -> Boolean {
    override fun invoke(item: MusicCollectionEntity): Boolean {
        if (item.isSelect) {
            // The delete is not awaited, so the row leaves the list before the repository
            // finishes.
            CoroutineScope(Dispatchers.IO).launch {
                val operator = MusicCollectionRepository
                operator.delete(item.musicId)
            }
        }
        return item.isSelect
    }
}
