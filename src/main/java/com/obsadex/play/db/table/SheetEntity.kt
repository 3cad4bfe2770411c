package com.obsadex.play.db.table

import java.io.Serializable

/** A user playlist ("sheet"); size counts its songs. */
data class SheetEntity(
    val id: Int = 0,
    var name: String,
    var size: Int = 0,
    val createTime: Long,
    var updateTime: Long,
) : Serializable
