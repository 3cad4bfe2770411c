package com.obsadex.play.db.table

/** One searched word. */
data class SearchHistoryEntity(
    val name: String,
    val id: Int = 0,
)
