/*
 * Hosts three LocalListFragment pages in a ViewPager2, each created with its index, with tab names
 * from titles. A feedback form below hands the trimmed content and contact to
 * FeedbackViewModelCopy, and clears the content when the view model posts a result.
 */
package com.obsadex.play.ui.wyl.fg

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.util.ToastUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.obsadex.play.databinding.FragmentMineCopyBinding
import com.obsadex.play.ui.local.fragment.LocalListFragment
import com.obsadex.play.ui.wyl.vm.FeedbackViewModelCopy
import com.whcy.musicfree.R

/** 我的 of the wyl product: feedback, and the favourite, played and often-played songs. */
class MineFragmentCopy : AdBaseLazyFragment<FeedbackViewModelCopy, FragmentMineCopyBinding>() {

    companion object {
        fun newInstance() = MineFragmentCopy()
    }

    /**
     * The page count and tab labels both come from this list; its order must match the index each
     * LocalListFragment is given.
     */
    private val titles = listOf("我喜欢", "最近播放", "常听")

    override fun getLayoutId() = R.layout.fragment_mine_copy

    override fun initView() {
        mDataBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            // position is the page's index in titles: 0 is 我喜欢, 1 is 最近播放 and 2 is 常听.
            override fun createFragment(position: Int): Fragment = LocalListFragment.newInstance(position)
        }
        TabLayoutMediator(mDataBinding.tabLayout, mDataBinding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        mDataBinding.tvSubmit.setOnClickListener {
            val content = mDataBinding.etContent.text.toString().trim()
            // Empty or whitespace-only feedback stops here with a toast asking for content; the
            // contact field may be left empty.
            if (content.isEmpty()) {
                ToastUtil.showShort("请输入反馈内容")
                return@setOnClickListener
            }
            // Content and contact are set on the view model before doCommitContent, which takes no
            // arguments and reads them from there.
            mViewModel.content = content
            mViewModel.contact = mDataBinding.etContact.text.toString().trim()
            mViewModel.doCommitContent()
        }
    }

    override fun initDataObserver() {
        // Any posted result is handled the same way: the success toast shows and the content box
        // clears, whatever the value.
        mViewModel.result.observe(viewLifecycleOwner) {
            ToastUtil.showShort("提交成功")
            mDataBinding.etContent.setText("")
        }
    }
}
