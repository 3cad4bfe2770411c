/*
 * Lists the device's songs once the audio permission is granted. lazyLoadData asks for the
 * permission through PermissionX. On grant, loadSongs reads the songs through RingtoneRepository
 * in a coroutine, fills the adapter and then enables feed ads in it. On denial, only the empty
 * text is shown. Taps play the song rows of the adapter, so any ad rows are skipped when the list
 * is built for the player.
 */
package com.obsadex.play.ui.local.fragment

import android.Manifest
import android.os.Build
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.databinding.FragmentLocalMusicBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.local.adapter.LocalAdapter
import com.permissionx.guolindev.PermissionX
import com.whcy.musicfree.R
import kotlinx.coroutines.launch
import snow.player.lifecycle.PlayerViewModel
import unnamed.LocalMultiItem
import unnamed.PlayerBinder
import unnamed.RingtoneRepository
import unnamed.gone
import unnamed.visible

/**
 * 本地音乐: the device's songs from MediaStore, read once the audio permission is granted; a tap
 * plays the list from that song.
 */
class LocalMusicFragment : AdBaseLazyFragment<BaseViewModel<*>, FragmentLocalMusicBinding>() {

    companion object {
        fun newInstance() = LocalMusicFragment()

        /** The permission that reading the device's audio needs on this Android version. */
        val audioPermission: String
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
            else Manifest.permission.READ_EXTERNAL_STORAGE
    }

    private val localAdapter = LocalAdapter()

    /**
     * Created lazily with ViewModelProvider(this), so it is scoped to this fragment.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(this)[PlayerViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.fragment_local_music

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        mDataBinding.rvLocal.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.rvLocal.adapter = localAdapter
        // position counts every adapter row, so it cannot index the song list directly. Rows [A,
        // ad, B] give songs [A, B], and a tap on position 2 finds B at index 1. A row without a
        // ringtone starts nothing.
        localAdapter.setOnItemClickListener { _, _, position ->
            val songs = localAdapter.data.mapNotNull { it.ringtone }
            localAdapter.data[position].ringtone?.let { HomePlayback.play(requireContext(), playerViewModel, songs, songs.indexOf(it)) }
        }
    }

    override fun lazyLoadData() {
        // Runs on the first lazy load. A denial makes no further request here, and the list stays
        // empty.
        PermissionX.init(this).permissions(audioPermission)
            .request { isAllGranted, _, _ ->
                if (isAllGranted) loadSongs() else mDataBinding.tvEmpty.visible()
            }
    }

    private fun loadSongs() {
        // Launched in the view's lifecycle scope, so the work is cancelled if the view is
        // destroyed before the songs arrive.
        viewLifecycleOwner.lifecycleScope.launch {
            val songs = RingtoneRepository.getLocalRingtones(requireContext())
            if (songs.isEmpty()) mDataBinding.tvEmpty.visible() else mDataBinding.tvEmpty.gone()
            // Every local song becomes a type-0 row.
            localAdapter.setList(songs.map { LocalMultiItem(0, it) })
            // Ads are enabled only after the song rows are set.
            localAdapter.enableFeedAd()
        }
    }
}
