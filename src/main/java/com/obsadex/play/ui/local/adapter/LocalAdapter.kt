/*
 * Binds a mixed RecyclerView list of local tracks and ad rows. Type 0 rows show a track's cover,
 * title and singer, plus a favorite toggle, and may host one shared feed ad. Type 1 rows start a
 * feed ad in their own container. For track rows, loadFeedAd requests the shared ad at most once
 * per adapter, and later binds reattach the cached ad view. Favorite state is read and written
 * through MusicCollectionRepository on IO coroutines, and the UI is updated back on the main
 * thread.
 */
package com.obsadex.play.ui.local.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.obsadex.play.databinding.ItemLocalLayoutBinding
import com.obsadex.play.db.table.MusicCollectionEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.ToastUtil
import com.whcy.musicfree.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdManager
import unnamed.AgreementState
import unnamed.FeedAdHolder
import unnamed.LocalMultiItem
import unnamed.MusicCollectionRepository
import unnamed.gone
import unnamed.visible

class LocalAdapter : BaseMultiItemQuickAdapter<LocalMultiItem, BaseDataBindingHolder<ItemLocalLayoutBinding>>(null) {

    /**
     * Gate checked by loadFeedAd. It is false until enableFeedAd runs, so no shared feed ad is
     * requested before that.
     */
    private var adEnabled = false

    /**
     * Rebinding every row lets the chosen ad row call loadFeedAd again now that the gate is open.
     */
    fun enableFeedAd() {
        adEnabled = true
        notifyDataSetChanged()
    }

    /**
     * Set by adStartFeed's first callback and cleared by its second, so a later rebind can move
     * the same ad view into the current row's container.
     */
    private var feedAd: FeedAdHolder? = null
    /**
     * Set before the request is sent, so rows rebinding while the ad loads cannot start a second
     * request. It is never reset.
     */
    private var feedAdShown = false


    init {
        // Type 0 and type 1 match the two branches of the when in convert.
        addItemType(0, R.layout.item_local_layout)
        addItemType(1, R.layout.item_ad)
    }

    private fun loadFeedAd(adContainer: FrameLayout) {
        // 展示已缓存的广告
        feedAd?.let { holder ->
            adContainer.removeAllViews()
            // The view is first detached from its old parent, because addView rejects a child that
            // already has one.
            AdManager.removeFromParent(holder.getAdView())
            adContainer.addView(holder.getAdView())
        }
        // 每个列表只加载一次，且需先开启信息流广告
        if (feedAdShown || !adEnabled) return
        feedAdShown = true
        (context as AdBaseActivity<*, *>).adStartFeed(adContainer, { holder -> feedAd = holder }) {
            // 清除缓存的广告
            feedAd = null
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemLocalLayoutBinding>,
        item: LocalMultiItem
    ) {
        when (item.itemType) {
            0 -> {  // musicData
                // 禁用回收
                holder.setIsRecyclable(false)
                holder.dataBinding?.apply {
                    //设置图片
                    Glide.with(ivIcon)
                        .load(item.ringtone?.iconUrl)
                        .error(R.drawable.icon_app_logo)
                        .placeholder(R.drawable.icon_app_logo)
                        .centerCrop()
                        .into(ivIcon)

                    //设置文字
                    val truncateLength = when {
                        // Example: a VIP user's trimmed title "Hello wonderful world" has 21
                        // characters, above 12, so it shows "Hello wonder...". A title of 12
                        // characters or fewer is shown whole.
                        AgreementState.isVip() || AgreementState.isSvip() || AgreementState.isTrial() || AgreementState.isNewUser() || AgreementState.isAdFree() -> 12
                        AgreementState.isLargeScreen() -> 100
                        else -> 10
                    }
                    item.ringtone?.musicName?.let { name ->
                        val trim = name.trim()
                        tvTitle.text = if (trim.length > truncateLength)
                            trim.substring(0, truncateLength) + "..."
                        else trim
                    }

                    //设置文字
                    val rawArtist = item.ringtone?.singer?.trim()
                    // Only the exact placeholder, after trimming, hides the singer. A null singer
                    // leaves the view visible with null text.
                    if (rawArtist == "<unknown>") {
                        tvSinger.gone()
                    } else {
                        tvSinger.visible()
                        tvSinger.text = rawArtist
                    }


                    // 异步查询收藏状态
                    ivMore.run {
                        // The query runs on every bind. A missing id is looked up as "", and the
                        // result is written to ivMore's selected state on the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            val isCollected = MusicCollectionRepository.queryById(item.ringtone?.id ?: "") != null

                            withContext(Dispatchers.Main) {
                                isSelected = isCollected
                            }
                        }

                        // The click handler works from the view's current selected state, not from
                        // any field stored on the item.
                        setOnClickListener {
                            onFavoriteClick(item, it)
                        }

                    }


                    // 隐藏更多按钮
                    ivMore.gone()

                    // 会员或免广告状态下不展示广告
                    if (AgreementState.isPremium() || AgreementState.isAdFree() || AgreementState.isLargeScreen()) {
                        // Returning leaves the rest of the ad placement below untouched for these
                        // users.
                        return
                    }


                    // 信息流广告的展示位置

                    if (data.size < 1) {
                        if (ProjectConfig.removeAdFeed) {
                            //去除信息流广告
                            flAd.gone()
                            return
                        }
                        // 总数 <1 时，展示在最后一个item中
                        if (holder.layoutPosition == data.size - 1) {
                            flAd.visible()
                            loadFeedAd(flAd)
                        }
                    } else {
                        // For a non-empty list, removeAdFeed hides the ad slot on every row it
                        // reaches.
                        if (ProjectConfig.removeAdFeed) {
                            //去除信息流广告
                            flAd.gone()
                            return
                        }

                        // Group B hosts the ad in the third row (position 2) and other users in
                        // the second (position 1). Every other row hides flAd, so the shared ad
                        // view appears in one row only.
                        if (AgreementState.isAbGroupB()) {
                            // 在第3条数据处展示广告
                            if (holder.layoutPosition == 2) {
                                flAd.visible()
                                loadFeedAd(flAd)
                            } else {
                                flAd.gone()
                            }
                        } else {
                            // 默认在第2条数据处展示广告
                            if (holder.layoutPosition == 1) {
                                flAd.visible()
                                loadFeedAd(flAd)
                            } else {
                                flAd.gone()
                            }
                        }

                    }
                }
            }
            // 广告类型处理
            1 -> {
                (context as AdBaseActivity<*, *>).adStartFeed(holder.getView<ViewGroup>(R.id.ad_container))
            }
        }
    }

    /**
     * Flips the selection first. The IO coroutine then acts on the new state: deselected deletes
     * by id, and selected inserts an entity built from the ringtone with "" or 0 for missing
     * fields. A toast is shown on the main thread afterwards.
     */
    private fun onFavoriteClick(
        item: LocalMultiItem, view: View,
    ) {
        view.isSelected = !view.isSelected // 点击后切换状态
        // 异步处理收藏逻辑
        CoroutineScope(Dispatchers.IO).launch {
            // This read happens after the flip made on the main thread before launch, so it sees
            // the new state.
            if (!view.isSelected) {
                // 删除收藏
                MusicCollectionRepository.delete(item.ringtone?.id ?: "")
                withContext(Dispatchers.Main) {
                    ToastUtil.showShort("删除成功")
                }
            } else {
                // 添加收藏
                val entity = MusicCollectionEntity(
                    musicId = item.ringtone?.id ?: "",
                    title = item.ringtone?.musicName ?: "",
                    artist = item.ringtone?.singer ?: "",
                    album = item.ringtone?.desc ?: "",
                    uri = item.ringtone?.url ?: "",
                    iconUri = item.ringtone?.iconUrl ?: "",
                    duration = (item.ringtone?.duration)?.toIntOrNull() ?: 0,
                    playCount = (item.ringtone?.playCount)?.toIntOrNull() ?: 0
                )
                // duration and playCount are parsed with toIntOrNull, so "180" is stored as 180,
                // while a non-numeric or missing value is stored as 0.
                MusicCollectionRepository.insert(entity)
                withContext(Dispatchers.Main) {
                    ToastUtil.showShort("添加成功")
                }
            }
        }
    }

}
