/*
 * Shows a ranked song list in a RecyclerView and sends the songs to playerViewModel before opening
 * PlayMusicActivity. initView reads the "title" and "is_home" arguments, binds the player, wires
 * up the clicks and asks RankViewModel to load the list. initDataObserver then fills the adapter
 * from rankState, or shows an EmptyView when an emission is empty. Both play paths keep only rows
 * whose itemType is 0 and copy each RingtoneBean's fields into a Playlist.
 */
package com.obsadex.play.ui.rank.fragment

import android.content.Intent
import android.graphics.Color
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.databinding.FragmentRankBinding
import com.obsadex.play.extension.divider
import com.obsadex.play.ui.StubViewModel
import com.obsadex.play.ui.home.adapter.RankAdapter
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.rank.viewmodel.RankViewModel
import unnamed.PlayerBinder
import com.obsadex.play.util.clicks
import com.obsadex.play.view.EmptyView
import com.cssq.base.base.AdBaseLazyFragment
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist

class RankFragment : AdBaseLazyFragment<RankViewModel, FragmentRankBinding>() {
    /**
     * Scoped to the host activity, so calling close() from the back button acts on state shared
     * outside this fragment.
     */
    private val stubViewModel by activityViewModels<StubViewModel>()
    /**
     * Scoped to this fragment; it is bound in initView, before any play click can reach it.
     */
    private val playerViewModel by viewModels<PlayerViewModel>()
    /**
     * These are fallback values for missing arguments; both are later passed to loadRankList.
     */
    private var title: String = "热歌榜"
    private var isHome: Boolean = true
    private val adapter: RankAdapter by lazy {
        RankAdapter().apply {
            // Tapping a song plays the whole list of songs, starting at the tapped one.
            setOnItemClickListener { _, _, position ->
                if (data[position].itemType == 0) {
                    // The start index is taken within the filtered list, not the adapter position:
                    // if only row 0 has a non-zero itemType and row 3 is tapped, filtered index 2
                    // is played.
                    val allMusicItems = data.filter { it.itemType == 0 }
                    // The `!!` throws if any type-0 row has a null ringtone.
                    val allMusicRingtones = allMusicItems.map { it.ringtone!! }
                    startPlayback(
                        id = data[position].ringtone?.id,
                        index = allMusicRingtones.indexOf(data[position].ringtone),
                        ringtones = allMusicRingtones
                    )
                }
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_rank
    }

    /**
     * Left empty because loading is started from initView instead.
     */
    override fun lazyLoadData() {
    }

    override fun initView() {
        ImmersionBar.with(this,false).apply {
            statusBarDarkFont(false)
            navigationBarColorInt(Color.BLACK)
            init()
        }
        title = arguments?.getString("title") ?: "热歌榜"
        // The elvis fallback covers a missing arguments bundle; the getBoolean default covers a
        // missing key.
        isHome = arguments?.getBoolean( "is_home", true) ?: true
        // Binding happens before the click listeners exist, so playerViewModel is ready when a
        // song is first tapped.
        PlayerBinder.bind(requireContext(), playerViewModel)
        mDataBinding.apply {
            tvTitle.text = title
            mustBackAny.clicks { stubViewModel.close() }
            tvPlayAll.clicks {
                playAllItems()
            }
            recyclerView.run {
                layoutManager = LinearLayoutManager(requireContext())
                divider {
                    setDivider(10, true)
                }
                adapter = this@RankFragment.adapter
            }
        }
        // isHome is passed as isRingToneMode, so the same screen can load either list kind under
        // the given title.
        mViewModel.loadRankList(isRingToneMode = isHome, title = title)

    }

    override fun initDataObserver()  {
       lifecycleScope.launch {
           // collectLatest drops unfinished handling of an older emission when a newer list
           // arrives.
           mViewModel.rankState.collectLatest {
               when{
                   it.isNotEmpty()->{
                       adapter.setList(it)
                   }
                   else ->{
                       adapter.setEmptyView(EmptyView(requireContext()))
                   }
               }

           }
       }


    }
    /**
     * Queues every type-0 row currently in the adapter. Duration or play-count strings that don't
     * parse become 0, so "3:20" gives a duration of 0.
     */
    private fun playAllItems(){
        val builder = Playlist.d()

        // 添加到 Playlist 中.
        val items = adapter.data.filter { it.itemType == 0 }
        items.map { it.ringtone!! }.forEach { ring->
            builder.a(
                MusicItem.c()
                    .i(ring.id)
                    .k(ring.musicName)
                    .d(ring.singer)
                    .c(ring.desc)
                    .f(ring.duration.toIntOrNull() ?: 0)
                    .a()
                    .j(ring.playCount.toIntOrNull() ?: 0)
                    .l(ring.url)
                    .h(ring.iconUrl)
                    .b()
            )
        }

        // 构造完成, 构建 Playlist.
        val playlist: Playlist = builder.c()
        // Unlike startPlayback, no start index is passed here.
        playerViewModel.u0(playlist , true)
        val intent =
            Intent(requireContext(), PlayMusicActivity::class.java)
        startActivity(intent)
    }
    /**
     * The caller supplies both the index and the list, so the index must be a position within
     * ringtones.
     */
    private fun startPlayback(
        id: String? ,
        index: Int ,
        ringtones: List<RingtoneBean>
    ) {
        val builder = Playlist.d()

        // 添加到 Playlist 中.
        ringtones.forEach { ring->
            builder.a(
                MusicItem.c()
                    .i(ring.id)
                    .k(ring.musicName)
                    .d(ring.singer)
                    .c(ring.desc)
                    .f(ring.duration.toIntOrNull() ?: 0)
                    .a()
                    .j(ring.playCount.toIntOrNull() ?: 0)
                    .l(ring.url)
                    .h(ring.iconUrl)
                    .b()
            )
        }

        // 构造完成, 构建 Playlist.
        val playlist: Playlist = builder.c()
        playerViewModel.t0(playlist , index , true)
        val intent =
            Intent(requireContext(), PlayMusicActivity::class.java)
        // A null id is sent as an empty string, so the extra is present on every launch from this
        // path.
        intent.putExtra("ID" ,  id ?: "")
        startActivity(intent)
    }

}
