/*
 * Binds search results as cover, title and singer rows, then lets the AgreementState edition flags
 * choose between a widened function area, a divider that is hidden on the first row, and a
 * collection toggle. The collection state is read and written with MusicCollectionRepository on IO
 * coroutines, and toasts and selection changes run on Main. In editions that show ads, a single
 * feed ad is placed in one row. feedAdView and adFeedShown are shared across binds, so the ad is
 * requested once and then reattached whenever that row is bound again. The adapter's context must
 * be an AdBaseActivity.
 */
package com.obsadex.play.ui.search.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obsadex.play.db.table.MusicCollectionEntity
import com.obsadex.play.databinding.ItemSearchResultBinding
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
import unnamed.hide
import unnamed.show

class SearchResultAdapter() :
    BaseQuickAdapter<RingtoneBean, BaseDataBindingHolder<ItemSearchResultBinding>>(R.layout.item_search_result) {

    /**
     * Set by the callback of adStartFeed and cleared by onAdFinished; after that, later binds hide
     * the ad container.
     */
    private var feedAdView: FeedAdHolder? = null

    /**
     * Set when the first load is requested and never reset here, so each adapter instance requests
     * at most one feed ad.
     */
    private var adFeedShown = false

    /**
     * Feed ads are allowed in this list; adFeedShown keeps it to one load.
     */
    private var adFeedEnabled = true

    /**
     * Three cases: the first call requests the ad; a later call with a loaded ad moves that ad
     * into this container; a later call with no ad hides the container.
     */
    private fun showFeedAd(mBinding: FrameLayout) {

        feedAdView?.let {
            mBinding.removeAllViews()
            // A view can have only one parent, and addView throws if the ad view is still attached
            // to the container from an earlier bind.
            AdManager.detachFromParent(it.getAdView())
            mBinding.addView(it.getAdView())
        }
        if (!adFeedShown && adFeedEnabled) {
            adFeedShown = true
            (context as AdBaseActivity<*, *>).apply {
                adStartFeed(mBinding, { feedAdView = it },
                    onAdFinished = { feedAdView = null })
            }

        } else if (feedAdView == null) {
            // No ad was loaded, so the empty container is hidden.
            mBinding.hide()
        }
    }


    override fun convert(holder: BaseDataBindingHolder<ItemSearchResultBinding>, item: RingtoneBean) {
        holder.dataBinding?.let {
            Glide.with(it.ivCover)
                .load(item.iconUrl)
                .error(R.drawable.icon_app_logo)
                .placeholder(R.drawable.icon_app_logo)
                .centerCrop()
                .into(it.ivCover)
            it.tvTitle.text = item.musicName.trim()
            it.tvDes.text = item.singer.trim()
            // The full-width edition only stretches ll_func to the row's width, and findViewById
            // returns null when the layout has no such view.
            if (AgreementState.isFullWidthFuncEdition()){
               val ll_func = it.root.findViewById<View>(R.id.ll_func)
                ll_func?.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }else{
                if (AgreementState.isDividerEdition()) {
                    // Hides the divider above the first row only.
                    val v_line = it.root.findViewById<View>(R.id.v_line)
                    v_line?.apply {
                        visibility =
                            if (holder.layoutPosition == 0) View.GONE
                            else View.VISIBLE
                    }
                } else if (!AgreementState.isNoCollectionEdition() && !AgreementState.isPureEdition()) {
                    var imgView = it.btnCollection
                    // Collection state is read off the main thread, then applied on Main only
                    // while the holder still shows this item.
                    imgView.tag = item.id
                    CoroutineScope(Dispatchers.IO).launch {
                        val findById = MusicCollectionRepository.findById(item.id)
                        withContext(Dispatchers.Main) {
                            if (imgView.tag == item.id) imgView.isSelected = findById != null
                        }
                    }
                    // The click handler is set again on every bind, so it always acts on the item
                    // currently bound.
                    imgView.setOnClickListener { view ->
                        onItemClick(item,view)
                    }
                }
            }

            // Subscription and pure editions leave flAd alone.
            if (AgreementState.isSubscriptionEdition() || AgreementState.isPureEdition()){
                //订阅和纯净版本
            }else{
                //正常版本
                if (data.size < 1) {
                    if (ProjectConfig.removeAdFeed) {
                        it.flAd.hide()
                    } else {
                        // With an empty list the ad would go to the last position.
                        if (holder.layoutPosition == data.size - 1) {
                            it.flAd.show()
                            showFeedAd(it.flAd)
                        }
                    }
                } else {
                    if(ProjectConfig.removeAdFeed){
                        it.flAd.hide()
                    }else{
                        // Otherwise only the row at position 1 shows the ad, and every other row
                        // hides its container, so a recycled holder never keeps it; with 10
                        // results only the second row shows flAd.
                        if(holder.layoutPosition == 1){
                            it.flAd.show()
                            showFeedAd(it.flAd)
                        }else{
                            it.flAd.hide()
                        }
                    }
                }
            }
        }
    }

    /**
     * The selection is flipped first, and the new state decides what happens: deselected deletes
     * the record, selected inserts one.
     */
    private fun onItemClick(item: RingtoneBean, view: View){
        view.isSelected = !view.isSelected
        CoroutineScope(Dispatchers.IO).launch {
            if (!view.isSelected){
                MusicCollectionRepository.delete(item.id)
                withContext(Dispatchers.Main){ ToastUtil.showShort("删除成功") }
            }else{
                var duration = 0
                // A duration that is not a number is stored as 0, so "180" becomes 180 and "abc"
                // becomes 0; playCount is handled the same way.
                if (item.duration.toIntOrNull() != null){
                    duration = item.duration.toIntOrNull()!!
                }
                var playCount = 0
                if (item.playCount.toIntOrNull() != null){
                    playCount = item.playCount.toIntOrNull()!!
                }

               // The record keeps the item's id, so a later findById for this item finds it and
               // the toggle shows as selected.
               var music= MusicCollectionEntity(item.id,item.musicName, item.singer,
                   item.desc,item.url,item.iconUrl,duration,playCount)
                MusicCollectionRepository.insert(music)
                withContext(Dispatchers.Main){ ToastUtil.showShort("添加成功") }
            }

        }
    }
}
