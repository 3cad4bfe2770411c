/*
 * Binds each ringtone row by loading its cover with Glide, showing the trimmed name and singer,
 * and, depending on AgreementState flags, either widening the function bar or wiring the favorite
 * button. The favorite button is backed by MusicCollectionRepository: its state is read on IO and
 * applied on Main, and a click flips it, then inserts or deletes. A single row, position 1 or
 * position 2 when placesFeedAdThird is set, hosts a feed ad. The three private fields are shared
 * by all binds, so the ad is requested at most once after enableFeedAd, and the returned ad view
 * is re-attached on later binds.
 */
package com.obsadex.play.ui.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obsadex.play.db.table.MusicCollectionEntity
import com.obsadex.play.databinding.ItemHomeLayoutBinding
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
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
import unnamed.MusicCollectionRepository
import unnamed.StringUtils
import unnamed.hide
import unnamed.show

class HomeRingtoneAdapter() : BaseQuickAdapter<RingtoneBean, BaseDataBindingHolder<ItemHomeLayoutBinding>>(R.layout.item_home_layout) {

    /**
     * Set when the ad request starts so later binds of the ad row never request again; nothing
     * here resets it.
     */
    private var feedAdShown = false
    /**
     * Holds the ad delivered by the first adStartFeed callback and is cleared by the second;
     * showFeedAd re-attaches it into whichever container binds the ad row.
     */
    private var feedAdView: FeedAdHolder? = null

    /**
     * Gates the ad request; it stays false until enableFeedAd is called.
     */
    private var feedAdAllowed = false

    /**
     * Opens the gate and rebinds every row, so the ad row runs showFeedAd again and can now start
     * the request.
     */
    fun enableFeedAd() {
        feedAdAllowed = true
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemHomeLayoutBinding>,
        item: RingtoneBean
    ) {
        holder.dataBinding?.apply {
            // The app logo is shown while loading and also when the load fails.
            Glide.with(ivIcon)
                .load(item.iconUrl)
                .error(R.drawable.icon_app_logo)
                .placeholder(R.drawable.icon_app_logo)
                .centerCrop()
                .into(ivIcon)
            tvName.text = StringUtils.trim(item.musicName).toString()
            tvSinger.text = StringUtils.trim(item.singer).toString()
            // When the bar is expanded, the favorite button gets no state or listener in this
            // bind.
            if (AgreementState.expandsFuncBar()) {
                val llFunc = root.findViewById<View>(R.id.ll_func)
                // The new params have full width and wrapped height and replace any params the bar
                // had.
                llFunc?.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                // The favorite button is wired only when none of these six hide flags is set.
                if (!AgreementState.hidesFavorite() && !AgreementState.hidesCollect() && !AgreementState.hidesLike() && !AgreementState.hidesFavoriteAndAd() && !AgreementState.hidesCollectAndAd() && !AgreementState.hidesLikeAndAd()) {
                    //初始化收藏信息
                    val btnFavorite = ivCollect
                    // The lookup runs on IO and the result is applied on Main; a non-null entity
                    // marks the song as already collected.
                    CoroutineScope(Dispatchers.IO).launch {
                        val collectionEntity =
                            MusicCollectionRepository.getCollection(item.id)
                        withContext(Dispatchers.Main) {
                            btnFavorite.isSelected = collectionEntity != null
                        }

                    }

                    //点击收藏
                    btnFavorite.setOnClickListener {
                        onFavoriteClick(item, it)
                    }
                }
            }
            // Ad placement runs unless the feed ad or any combined favorite/collect/like-and-ad
            // flag hides it.
            if (!AgreementState.hidesFeedAd() && !AgreementState.hidesFavoriteAndAd() && !AgreementState.hidesCollectAndAd() && !AgreementState.hidesLikeAndAd()) {
                // 控制信息流广告的显示位置
                if (data.size < 1) {
                    if (ProjectConfig.removeAdFeed) {
                        flAd.hide()
                    } else {
                        if (holder.layoutPosition == data.size - 1) {
                            flAd.show()
                            showFeedAd(flAd)
                        }
                    }
                } else {
                    if (ProjectConfig.removeAdFeed) {
                        flAd.hide()
                        // Returning here ends convert, because nothing follows this block.
                        return
                    }

                    // Every row other than the chosen one hides its container, so a recycled
                    // holder never keeps an ad from another position.
                    if (AgreementState.placesFeedAdThird()) {
                        val pos = holder.layoutPosition
                        if (pos == 2) {
                            flAd.show()
                            showFeedAd(flAd)
                        } else {
                            flAd.hide()
                        }
                    } else {
                        val pos = holder.layoutPosition
                        if (pos == 1) {
                            flAd.show()
                            showFeedAd(flAd)
                        } else {
                            flAd.hide()
                        }
                    }
                }

            }

        }
    }

    private fun showFeedAd(adContainer: FrameLayout) {
        // A cached ad view is moved into this container on each call, after the container's old
        // children are removed.
        feedAdView?.let {
            adContainer.removeAllViews()
            AdManager.bindAdView(it.getAdView())
            adContainer.addView(it.getAdView())
        }
        // The request starts only on the first call after enableFeedAd; later calls rely on the
        // cached view above.
        if (!feedAdShown && feedAdAllowed) {
            feedAdShown = true
            // The cast throws unless the adapter's context is an AdBaseActivity.
            val baseActivity = context as AdBaseActivity<*, *>
            baseActivity.adStartFeed(
                adContainer,
                {
                    feedAdView = it
                }) {
                feedAdView = null
            }
        }
    }

    /**
     * 处理收藏点击事件
     */
    private fun onFavoriteClick(item: RingtoneBean, view: View) {
        // The state flips before the write, and the coroutine uses the flipped state to pick
        // delete or insert.
        view.isSelected = !view.isSelected
        // The new state is captured on the main thread, so the coroutine never reads the view.
        val selected = view.isSelected
        CoroutineScope(Dispatchers.IO).launch {
            if (!selected) {//取消收藏
                MusicCollectionRepository.delete(item.id)
                withContext(Dispatchers.Main) {
                    ToastUtil.showShort("删除成功")
                }
            } else {
                // A null parse of duration or playCount is stored as 0.
                val data = MusicCollectionEntity(
                    musicId = item.id,
                    title = item.musicName,
                    artist = item.singer,
                    album = item.desc,
                    uri = item.url,
                    iconUri = item.iconUrl,
                    duration = StringUtils.parseInt(item.duration) ?: 0,
                    playCount = StringUtils.parseInt(item.playCount) ?: 0
                )
                MusicCollectionRepository.insert(data)
                withContext(Dispatchers.Main) {
                    ToastUtil.showShort("添加成功")
                }
            }
        }
    }
}
