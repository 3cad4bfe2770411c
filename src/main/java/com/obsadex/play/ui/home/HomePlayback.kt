package com.obsadex.play.ui.home

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.ui.StubActivity
import com.obsadex.play.ui.home.adapter.HomeRingtoneAdapter
import com.obsadex.play.ui.home.adapter.HomeWplayRankAdapter
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.rank.activity.FeatureRankActivity
import com.obsadex.play.ui.rank.fragment.RankFragment
import com.whcy.musicfree.R
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.isVariantA

/**
 * What the home and rank tabs do with a song list: queue it on the player from the tapped song and
 * open the player screen with that song's id, as HomeFragment.playSongs does.
 */
object HomePlayback {

    fun play(context: Context, playerViewModel: PlayerViewModel, songs: List<RingtoneBean>, position: Int) {
        // An empty list returns before the queue is built or the player screen opens.
        if (songs.isEmpty()) return
        val builder = Playlist.d()
        // duration and playCount arrive as strings; values that don't parse become 0.
        songs.forEach { ring ->
            builder.a(
                MusicItem.c().i(ring.id).k(ring.musicName).d(ring.singer).c(ring.desc)
                    .f(ring.duration.toIntOrNull() ?: 0).a().j(ring.playCount.toIntOrNull() ?: 0)
                    .l(ring.url).h(ring.iconUrl).b()
            )
        }
        // The whole list is queued, and position picks the song that starts.
        playerViewModel.t0(builder.c(), position, true)
        val intent = Intent(context, PlayMusicActivity::class.java)
        // position must lie within songs, or this index throws.
        intent.putExtra("ID", songs[position].id)
        context.startActivity(intent)
    }

    /** A vertical list of song rows on recyclerView; a tap plays the list from that row. */
    fun songList(fragment: Fragment, playerViewModel: PlayerViewModel, recyclerView: RecyclerView): HomeRingtoneAdapter {
        val adapter = HomeRingtoneAdapter()
        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
        recyclerView.adapter = adapter
        // The tapped row's position indexes adapter.data, the same list that gets queued.
        adapter.setOnItemClickListener { _, _, position -> play(fragment.requireContext(), playerViewModel, adapter.data, position) }
        return adapter
    }

    /**
     * The rank cards on recyclerView: a tap on a card opens its chart (RankFragment in StubActivity
     * for variant A, FeatureRankActivity otherwise, as HomeFragment does); its cover plays the rank.
     */
    fun rankCards(fragment: Fragment, playerViewModel: PlayerViewModel, recyclerView: RecyclerView): HomeWplayRankAdapter {
        val adapter = HomeWplayRankAdapter()
        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
        recyclerView.adapter = adapter
        adapter.addChildClickViewIds(
            R.id.ll_music_name_singer1, R.id.ll_music_name_singer2, R.id.ll_music_name_singer3,
            R.id.tv_more, R.id.imageView, R.id.tv_rank
        )
        adapter.setOnItemChildClickListener { _, view, position ->
            val title = adapter.titleAt(position)
            if (view.id == R.id.imageView) {
                // The cover plays that card's own songs from the first one.
                play(fragment.requireContext(), playerViewModel, adapter.data[position], 0)
            } else if (isVariantA) {
                StubActivity.start(fragment.requireContext(), RankFragment::class.java.name) {
                    it.putString("title", title)
                    it.putBoolean("is_home", true)
                }
            } else {
                FeatureRankActivity.startActivity(fragment.requireContext(), title, true)
            }
        }
        return adapter
    }
}
