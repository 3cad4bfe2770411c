package unnamed

/** A list row that names its view type: BRVAH's multi-item entity. */
typealias ItemEntity = com.chad.library.adapter.base.entity.MultiItemEntity
