/*
 * Wires four tiles through the one setUp helper. The lighting tile opens MusicLightingFragment in
 * StubActivity. The three article tiles open ArticleDetailFragment, with an int "type" taken from
 * their place in the list.
 */
package com.obsadex.play.ui.tool

import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.databinding.FragmentMusicToolBinding
import com.obsadex.play.databinding.ToolViewBinding
import com.obsadex.play.ui.StubActivity
import com.obsadex.play.ui.article.ArticleDetailFragment
import com.whcy.musicfree.R
import unnamed.throttleClick

/**
 * 工具 of the tool product: the music light, and the three music-theory articles (types 0 to 2,
 * which the 科普 tab does not list), each opened in StubActivity.
 */
class MusicToolFragment : BaseLazyFragment<BaseViewModel<*>, FragmentMusicToolBinding>() {

    override fun getLayoutId() = R.layout.fragment_music_tool

    override fun initView() {
        mDataBinding.toolLighting.setUp("音乐灯光", R.drawable.ic_tool_lighting) {
            StubActivity.start(requireContext(), MusicLightingFragment::class.java.name)
        }
        // List order is the article type: 乐理知识 is 0, 音乐的起源 is 1 and 唱歌的技巧 is 2. Reordering this
        // list changes which article each tile opens.
        listOf(mDataBinding.toolTheory to "乐理知识", mDataBinding.toolOrigin to "音乐的起源", mDataBinding.toolSinging to "唱歌的技巧")
            .forEachIndexed { type, (tool, name) ->
                tool.setUp(name, R.drawable.ic_tool_article) {
                    StubActivity.start(requireContext(), ArticleDetailFragment::class.java.name) {
                        it.putInt("type", type)
                    }
                }
            }
    }

    /**
     * Sets the tile's name and icon, and runs open from a throttled click on the tile's root, so
     * repeated taps do not launch the screen twice.
     */
    private fun ToolViewBinding.setUp(name: String, icon: Int, open: () -> Unit) {
        tvName.text = name
        ivIcon.setImageResource(icon)
        root.throttleClick { open() }
    }
}
