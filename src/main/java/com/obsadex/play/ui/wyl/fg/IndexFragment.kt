/*
 * Three lists share one setup. The hot and recommended songs come from HomeFragmentCopyViewModel,
 * and the chart list shows whichever ChartViewModel chartType names. A tab tap runs selectChart,
 * which marks the tab, re-observes that chart's load state, and refreshes the chart only if it has
 * never loaded. Each chart's list stays in its keyed view model, so switching back to it does not
 * reload. Taps pass a copy of the backing list and the position to HomePlayback.
 */
package com.obsadex.play.ui.wyl.fg

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.databinding.FragmentHomeCopyBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.local.adapter.LocalAdapter
import com.obsadex.play.ui.wyl.vm.ChartViewModel
import com.obsadex.play.ui.wyl.vm.HomeFragmentCopyViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.LoadState
import unnamed.LocalMultiItem
import unnamed.PlayerBinder

/**
 * 首页 of the wyl product: hot and recommended songs, and the three charts (热歌 "1", 飙升 "2",
 * 原创 "3"), each chart on its own ChartViewModel. A tap plays the list it is in from that song.
 */
class IndexFragment : AdBaseLazyFragment<HomeFragmentCopyViewModel, FragmentHomeCopyBinding>() {

    companion object {
        fun newInstance() = IndexFragment()
    }

    private val hotAdapter = LocalAdapter()
    private val recommendAdapter = LocalAdapter()
    private val chartAdapter = LocalAdapter()
    /**
     * The chart on show, "1" to "3". It starts on the hot chart, and the chart observer checks it
     * again when a load finishes.
     */
    private var chartType = "1"

    private val playerViewModel by lazy {
        ViewModelProvider(this)[PlayerViewModel::class.java]
    }

    /**
     * The key "chart" plus type gives each chart its own ViewModel, so its list and load state
     * outlive tab switches. type is set on every fetch, always to the same value for a given key.
     */
    private fun chartViewModel(type: String) =
        ViewModelProvider(this)["chart$type", ChartViewModel::class.java].also { it.type = type }

    override fun getLayoutId() = R.layout.fragment_home_copy

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        setUpList(mDataBinding.rvHot, hotAdapter) { mViewModel.mainList }
        setUpList(mDataBinding.rvRecommend, recommendAdapter) { mViewModel.altList }
        // The supplier is read at tap time, so it follows chartType to whichever chart is showing
        // when the row is tapped.
        setUpList(mDataBinding.rvChart, chartAdapter) { chartViewModel(chartType).rankList }
        mapOf(mDataBinding.tvHotRank to "1", mDataBinding.tvUpRank to "2", mDataBinding.tvOriginalRank to "3")
            .forEach { (tab, type) -> tab.setOnClickListener { selectChart(type) } }
    }

    private fun setUpList(list: RecyclerView, adapter: LocalAdapter, songs: () -> List<RingtoneBean>) {
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // toList() hands playback a new list, so a later refresh of the source list does not
        // change the queue that was started.
        adapter.setOnItemClickListener { _, _, position -> HomePlayback.play(requireContext(), playerViewModel, songs().toList(), position) }
    }

    override fun initDataObserver() {
        mViewModel.loadState.observe(viewLifecycleOwner) {
            // Only a finished load refills the hot and recommended lists; any other state leaves
            // the current rows.
            if (it != LoadState.FINISH) return@observe
            hotAdapter.setList(mViewModel.mainList.map { song -> LocalMultiItem(0, song) })
            recommendAdapter.setList(mViewModel.altList.map { song -> LocalMultiItem(0, song) })
        }
    }

    override fun lazyLoadData() {
        mViewModel.refresh()
        // Starts the current chart's load too, because initView only wires the tab clicks and no
        // chart loads until one is selected.
        selectChart(chartType)
    }

    private fun selectChart(type: String) {
        chartType = type
        listOf(mDataBinding.tvHotRank, mDataBinding.tvUpRank, mDataBinding.tvOriginalRank)
            .forEachIndexed { index, tab: TextView -> tab.isSelected = (index + 1).toString() == type }
        val chart = chartViewModel(type)
        // Removing earlier observers stops repeated taps on the same tab from stacking observers
        // that would each refill the adapter.
        chart.loadState.removeObservers(viewLifecycleOwner)
        chart.loadState.observe(viewLifecycleOwner) {
            // The chartType check drops a chart that finishes loading after the user has moved to
            // another tab.
            if (it == LoadState.FINISH && chartType == type) {
                chartAdapter.setList(chart.rankList.map { song -> LocalMultiItem(0, song) })
            }
        }
        // Only a chart still in INIT is refreshed. A chart that already finished is shown by the
        // new observer, since LiveData hands a new observer its current value.
        if (chart.loadState.value == LoadState.INIT) chart.refresh()
    }
}
