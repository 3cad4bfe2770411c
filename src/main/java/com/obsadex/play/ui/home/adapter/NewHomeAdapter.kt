/*
 * Builds a mixed home list of a banner, module titles, a ranking row, a horizontal song-sheet row,
 * ringtone rows and feed ad slots, mapping each bean type to its own view type and holder.
 * attachToRecyclerView comes first: it wires the list, installs a scroll listener and seeds four
 * fixed items. setData later waits for any running ad load to end, then rebuilds the whole list.
 * Ad slots share the adVisible and adLoading flags: dragging stops new requests, and a scroll that
 * settles on the same range for one second rebinds empty ad slots in view. Clicks reach the
 * OnItemActionListener given to setListener.
 */
package com.obsadex.play.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.repository.bean.GetSongMenusResp
import com.obsadex.play.repository.bean.SongMenusBean
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.didichuxing.doraemonkit.util.NetworkUtils
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DisplayUtils
import unnamed.FeedAdHolder
import unnamed.InsertAdLauncher
import unnamed.setOnClickListeners

/**
 * The activity is used for inflating via the list, for the feed ad launcher and, through
 * lifecycleScope, for the coroutine in setData.
 */
class NewHomeAdapter(private val context: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values only need to differ from each other; 0 and any unknown value fall to the else
     * branch of onCreateViewHolder and get an EmptyHolder.
     */
    private val defaultViewType = 0
    private val adViewType = 1
    private val moduleTitleViewType = 2
    private val rankingBannerViewType = 3
    private val rankingViewType = 4
    private val sheetViewType = 5
    private val selectedViewType = 6

    /**
     * Holds beans of different types; getItemViewType picks the holder from the runtime type, and
     * onBindViewHolder casts items[position] back, so the bean at a position must match its
     * holder.
     */
    private val items = mutableListOf<Any>()
    private var recyclerView: RecyclerView? = null
    private var headerView: View? = null
    /**
     * Set to false while the user drags and back to true by the idle check; a new ad load starts
     * only while it is true.
     */
    private var adVisible = true
    /**
     * Written on the main thread by the ad callbacks and read by the wait loop in setData on the
     * IO dispatcher, so the write must be visible across threads.
     */
    @Volatile
    private var adLoading = false
    /**
     * Both hold the visible range seen at the first idle state; -1 in both means no delayed check
     * is pending.
     */
    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1
    /**
     * The same instance is added by attachToRecyclerView and by setData, so its adView, requested
     * and displayed state survives a rebuild and the top slot reuses a loaded ad instead of asking
     * again.
     */
    private val adPlaceholder = AdBean()
    private var listener: OnItemActionListener? = null

    /**
     * Each known view type inflates its own layout without attaching it to parent; the list
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            adViewType -> AdHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_new_home_ad, parent, false)
            )

            moduleTitleViewType -> ModuleTitleHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_new_home_module_title, parent, false)
            )

            rankingBannerViewType -> BannerHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_home_banner, parent, false)
            )

            rankingViewType -> RankingHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_home_ranking, parent, false)
            )

            sheetViewType -> SheetHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_home_sheet, parent, false)
            )

            selectedViewType -> SelectedHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_home_selected, parent, false)
            )

            else -> EmptyHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_home_empty, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyHolder -> {
                // Every EmptyHolder row, including the EmptyBean rows for empty sheet or ringtone
                // data, receives the header view here.
                val container: ViewGroup? =
                    holder.getViewOrNull(com.cssq.base.R.id.container)
                container?.let {
                    // The container is cleared first so rebinding the row does not add headerView
                    // a second time; a header still held by another empty row moves here.
                    it.removeAllViews()
                    headerView?.let { header ->
                        DisplayUtils.removeFromParent(header)
                        it.addView(header)
                    }
                }
            }

            is AdHolder -> {
                // Bean and holder come from the same position, so this cast holds as long as items
                // has not changed since getItemViewType.
                val bean = items[position] as AdBean
                val viewAd = holder.getViewOrNull<ViewGroup>(R.id.viewAd)
                if (viewAd != null) {
                    viewAd.removeAllViews()
                    // A slot that already has an ad view is shown again and never requests a
                    // second load; the return skips the request block below.
                    if (bean.adView != null) {
                        // When offline the container stays cleared but bean.adView is kept, so a
                        // later bind while connected shows it.
                        if(NetworkUtils.isConnected()) {
                        // 如果广告已经加载过，直接显示
                            (bean.adView?.parent as? ViewGroup)?.removeView(bean.adView)
                            viewAd.addView(bean.adView)
                        }
                        return
                    }
                    // A new ad is requested only when no load is running anywhere in the adapter,
                    // the list is not being dragged, and this placeholder has not already tried;
                    // onFailed clears requested so the slot can try again on a later bind.
                    if (!bean.displayed && !bean.requested && adVisible && !adLoading) {
                        // Both flags are set before the load starts, so a rebind of this or any
                        // other ad slot during the load does not start another one.
                        bean.requested = true
                        adLoading = true
                        // onLoaded and onShown both store the ad view in the bean; onShown also
                        // marks it displayed, while onFailed drops the view and allows a later
                        // retry.
                        loadAd(
                            viewAd,
                            onLoaded = { adView ->
                                bean.adView = adView.getAdView()
                            },
                            onShown = { adView, width, height ->
                                bean.adView = adView.getAdView()
                                bean.displayed = true
                                viewAd.postDelayed(
                                    {
                                        // adLoading is cleared only 500 ms after the ad is shown
                                        // or fails, which also holds back setData for that long.
                                        adLoading = false
                                    }, 500)
                            },
                            onFailed = {
                                bean.adView = null
                                bean.requested = false
                                viewAd.postDelayed(
                                    {
                                        adLoading = false
                                    }, 500)
                            })
                    }
                }
            }

            is ModuleTitleHolder -> {
                val bean = items[position] as ModuleTitleBean
                val title = holder.getViewOrNull<TextView>(com.cssq.base.R.id.tvTitle)
                title?.text = bean.title
            }

            is BannerHolder -> {
                // The click handler is attached only if a listener was set before this bind.
                listener?.let { itemListener ->
                    holder.itemView.setOnClickListeners {
                        // Scans every GetSongMenusResp in items and calls onMenuPlay for each menu
                        // whose name contains the literal; several matches give several calls,
                        // none gives no call.
                        items.forEach { bean ->
                            when (bean) {
                                is GetSongMenusResp -> {
                                    if (!bean.getList().isNullOrEmpty()) {
                                        bean.getList().forEach { item ->
                                            if (item.getName()?.contains("年度热歌") == true) {
                                                itemListener.onMenuPlay(item)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            is RankingHolder -> {
                // 最热
                val hot = holder.getViewOrNull<View>(R.id.must_hot_any)
                // 飙升
                val soar = holder.getViewOrNull<View>(R.id.must_soar_any)
                // 原创
                val new = holder.getViewOrNull<View>(R.id.must_new_any)
                // Each of the three views sends its own fixed sort key ("hot", "up" or "original")
                // to onSortChanged.
                listener?.let {
                    hot?.setOnClickListeners { _ ->
                        it.onSortChanged("hot")
                    }
                    soar?.setOnClickListeners { _ ->
                        it.onSortChanged("up")
                    }
                    new?.setOnClickListeners { _ ->
                        it.onSortChanged("original")
                    }
                }
            }

            is SheetHolder -> {
                // 歌单
                val menu = items[position] as GetSongMenusResp
                val rv = holder.getViewOrNull<RecyclerView>(R.id.recyclerView)
                // Every bind creates a new inner adapter and sets a new horizontal layout manager,
                // so no sheet data carries over from an earlier bind.
                val adapter = NewHomeSheetItemAdapter()
                rv?.let { recyclerView ->
                    recyclerView.layoutManager = LinearLayoutManager(
                        recyclerView.context,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                    recyclerView.adapter = adapter
                }
                // 设置歌单数据
                adapter.setList(menu.getList())

                listener?.let {
                    // This position is the inner adapter's row, not the outer list position, and
                    // indexes adapter.data.
                    adapter.setOnItemClickListener { _, _, position ->
                        it.onMenuClick(adapter.data[position])
                    }
                }
            }

            is SelectedHolder -> {
                // 列表展示
                val bean = items[position] as RingtoneBean
                // 展示封面
                val cover = holder.getViewOrNull<ImageView>(R.id.ivCover)
                val title = holder.getViewOrNull<TextView>(com.cssq.base.R.id.tvTitle)
                val subtitle = holder.getViewOrNull<TextView>(R.id.tvContent)
                title?.text = bean.musicName
                subtitle?.text = bean.singer
                // The app logo is used both while the cover loads and when it fails.
                cover?.let {
                    Glide.with(it).load(bean.iconUrl).error(R.drawable.icon_app_logo)
                        .placeholder(R.drawable.icon_app_logo).into(it)
                }

                listener?.let { itemListener ->
                    holder.itemView.setOnClickListeners {
                        // The index is taken from selectedRingtones, not from the list position,
                        // so ad rows do not shift it: with ads after every third ringtone, the
                        // fourth ringtone sits at list position 11 but is reported as 3. indexOf
                        // returns the first equal entry.
                        itemListener.onRingtoneClick(selectedRingtones.indexOf(bean), bean)
                    }
                }
            }
        }
    }

    /**
     * Hands the container and the three callbacks to InsertAdLauncher.startFeedAd along with the
     * activity; this adapter only reacts to the callbacks.
     */
    private fun loadAd(
        viewGroup: ViewGroup,
        onLoaded: (FeedAdHolder) -> Unit,
        onShown: (FeedAdHolder, Int, Int) -> Unit,
        onFailed: () -> Unit
    ) {
        InsertAdLauncher.startFeedAd(
            context,
            adContainer = viewGroup,
            onLoaded,
            onShown,
            onFailed,
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * AdBean maps to adViewType, which creates AdHolder; BannerBean maps to
     * rankingBannerViewType, which creates BannerHolder; any other type, including EmptyBean,
     * falls to the default holder.
     */
    override fun getItemViewType(position: Int): Int {
        // Maps by runtime type, so EmptyBean and any other unlisted type become defaultViewType.
        val item = items[position]
        return when (item) {
            is BannerBean -> rankingBannerViewType
            is ModuleTitleBean -> moduleTitleViewType
            is RankingBean -> rankingViewType
            is AdBean -> adViewType
            is GetSongMenusResp -> sheetViewType
            is RingtoneBean -> selectedViewType
            else -> defaultViewType
        }
    }

    /**
     * Only stores the view; it appears when an empty row is next bound, as this method does not
     * notify the list.
     */
    fun setHeaderView(headerView: View) {
        this.headerView = headerView
    }

    /**
     * The holders add nothing to BaseViewHolder; separate classes exist so onBindViewHolder can
     * branch with is checks.
     */
    private class EmptyHolder(view: View) : BaseViewHolder(view)
    private class AdHolder(view: View) : BaseViewHolder(view)
    private class BannerHolder(view: View) : BaseViewHolder(view)
    private class RankingHolder(view: View) : BaseViewHolder(view)
    private class ModuleTitleHolder(view: View) : BaseViewHolder(view)
    private class SelectedHolder(view: View) : BaseViewHolder(view)
    private class SheetHolder(view: View) : BaseViewHolder(view)

    /**
     * These beans carry no data and only select their row type.
     */
    class BannerBean()
    class RankingBean()
    data class ModuleTitleBean(val title: String)
    class EmptyBean
    /**
     * Per-slot ad state: adView is the loaded view, requested marks that a load was started,
     * displayed is set once the ad has been shown.
     */
    class AdBean {
        var adView: View? = null
        var requested: Boolean = false
        var displayed: Boolean = false
    }

    /**
     * Each call adds one more scroll listener to the given list, so listeners from earlier calls
     * stay active.
     */
    fun attachToRecyclerView(rv: RecyclerView?) {
        recyclerView = rv
        recyclerView?.let {
            it.adapter = this
            it.layoutManager = LinearLayoutManager(context)
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // Both stay -1 if the layout manager is not a LinearLayoutManager; the delayed
                    // check then compares -1 with -1 only on a first idle and notifyAdsInRange
                    // returns early.
                    var fv = -1
                    var lv = -1
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Dragging blocks new ad loads until a later idle check passes.
                            notifyAdsInRange(false)
                        }

                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val layoutManager = recyclerView.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                fv = layoutManager.findFirstVisibleItemPosition()
                                lv = layoutManager.findLastVisibleItemPosition()
                                // Only the first idle state records the range; an idle state
                                // within the next second keeps it, so its own delayed check passes
                                // only if the list came to rest on the same range.
                                if (firstVisiblePosition == -1 && lastVisiblePosition == -1) {
                                    // 第一次滚动
                                    firstVisiblePosition = fv
                                    lastVisiblePosition = lv
                                }
                            }

                            // Example: the list stops at positions 3 to 8 and is not moved for
                            // 1000 ms, so the ranges match and empty ad slots in 3 to 8 are
                            // rebound; either way the stored range is then cleared.
                            it.postDelayed({
                                if (fv == firstVisiblePosition && lv == lastVisiblePosition) {
                                    notifyAdsInRange(true, fv, lv)
                                }
                                firstVisiblePosition = -1
                                lastVisiblePosition = -1
                            }, 1000)
                        }
                    }
                }
            })
        }
        // Seeds the four top rows so the banner, ranking and first ad slot show before setData
        // supplies content.
        items.clear()
        items.add(BannerBean())
        items.add(ModuleTitleBean("音乐排行榜"))
        items.add(RankingBean())
        items.add(adPlaceholder)
        notifyDataSetChanged()
    }

    /**
     * With visible false this only blocks loads; with true and a full range it rebinds AdBean
     * slots in the inclusive range that have no ad view and no running request.
     */
    private fun notifyAdsInRange(
        visible: Boolean,
        startPosition: Int = -1,
        endPosition: Int = -1
    ) {
        // adVisible becomes true even when the range is -1 and nothing is rebound.
        adVisible = visible
        if (visible) {
            if (startPosition == -1) return
            if (endPosition == -1) return
            val position = mutableListOf<Int>()
            items.forEachIndexed { index, item ->
                if (startPosition <= index && index <= endPosition) {
                    if (item is AdBean) {
                        if (item.adView == null && !item.requested) {
                            position.add(index)
                        }
                    }
                }
            }
            position.forEach { notifyItemChanged(it) }
        }
    }


    /**
     * Holds only the ringtones, in list order, for the click index in the SelectedHolder branch.
     */
    val selectedRingtones = arrayListOf<RingtoneBean>()

    /**
     * Runs in the activity's lifecycle scope, so the rebuild is dropped if the activity is
     * destroyed before the ad wait ends.
     */
    fun setData(sheetData: GetSongMenusResp, selectedData: List<RingtoneBean>) {
        context.lifecycleScope.launch {
            // Only the wait for a running ad load is done on the IO dispatcher; the item list is
            // rebuilt back on the main thread, where the list reads it.
            withContext(Dispatchers.IO) {
                // 等待正在加载的广告结束
                while (adLoading) {
                }
            }
            // Both lists are cleared and filled in the same step, so selectedRingtones always
            // matches the ringtone rows in items.
            items.clear()
            selectedRingtones.clear()
            items.add(BannerBean())
            items.add(ModuleTitleBean("音乐排行榜"))
            items.add(RankingBean())
            items.add(adPlaceholder)
            items.add(ModuleTitleBean("精选歌单"))
            // A null or empty menu list is shown as an empty row instead of a sheet row.
            if (sheetData.getList().isNullOrEmpty()) {
                items.add(EmptyBean())
            } else
                items.add(sheetData)
            items.add(ModuleTitleBean("热门好歌精选"))
            if (selectedData.isEmpty()) {
                items.add(EmptyBean())
            } else {
                selectedData.forEachIndexed { index, item ->
                    items.add(item)
                    selectedRingtones.add(item)
                    // An ad slot follows every third ringtone (indexes 2, 5, 8 and so on); with 7
                    // ringtones ads follow the 3rd and 6th, none the 7th. Each such slot is a new
                    // AdBean and requests a fresh ad.
                    if(index % 3 == 2) {
                        items.add(AdBean())
                    }
                }
            }
            // 刷新
            notifyDataSetChanged()
        }
    }

    /**
     * Receives every click this adapter reports; the sort key, menu or ringtone comes from the
     * bound row.
     */
    interface OnItemActionListener {
        // 点击了排序
        fun onSortChanged(sort: String)

        // 点击了歌单
        fun onMenuClick(menu: SongMenusBean)

        // 点击了铃声
        fun onRingtoneClick(position: Int, ringtone: RingtoneBean)

        // 点击了年度热歌
        fun onMenuPlay(menu: SongMenusBean)
    }

    /**
     * Holders read the listener when they are bound, so rows bound before this call have no click
     * handlers until they are bound again.
     */
    fun setListener(listener: OnItemActionListener) {
        this.listener = listener
    }
}
