/*
 * Shows the "mine" tab: a list of the user's song sheets from SheetRepository, plus navigation
 * rows whose click handlers depend on which AgreementState mode (lite, standard or timer) is
 * active. initView sets up the status bar, creates the PlayerViewModel, wires every row and the
 * sheet list, and registers with TeenageModeFacade; onDestroy unregisters it. initDataObserver
 * reads playerViewModel, so it depends on initView having assigned it first. Sheets are reloaded
 * through loadSheetData at setup, on every resume and after each successful creation; the read
 * runs on the IO dispatcher and the result is applied on Main.
 */
package com.obsadex.play.ui.mine.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.databinding.FragmentMineWykBinding
import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.teenage.TeenageActivity
import com.obsadex.play.teenage.TeenageModeFacade
import com.obsadex.play.teenage.TeenageModeListener
import com.obsadex.play.ui.mine.activity.AboutActivity
import com.obsadex.play.ui.mine.activity.CollectionPlayListActivity
import com.obsadex.play.ui.mine.activity.RecentlyPlayListActivity
import com.obsadex.play.ui.mine.activity.WQSettingActivity
import com.obsadex.play.ui.mymusic.activity.LoveActivity
import com.obsadex.play.ui.mymusic.activity.OftenActivity
import com.obsadex.play.ui.mymusic.activity.RecentlyActivity
import com.obsadex.play.ui.sheet.SheetActivity
import com.obsadex.play.ui.timer.TimerActivity
import com.obsadex.play.ui.web.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.LoadingUtils
import com.cssq.base.util.ToastUtil
import com.didichuxing.doraemonkit.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.hncj.android.extrainfo.ExtraInfoBinder
import com.hncj.android.extrainfo.ExtraInfoLayout
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AgreementDialogs
import unnamed.AgreementState
import unnamed.FrameVisibility
import unnamed.PlayerBinder
import unnamed.SheetRepository
import unnamed.UrlConfig
import unnamed.hide
import unnamed.show

class WQMineFragment : BaseLazyFragment<BaseViewModel<*>, FragmentMineWykBinding>(),
    TeenageModeListener {

    companion object {
        fun newInstance(): WQMineFragment {
            return WQMineFragment()
        }
    }

    /**
     * Creates a sheet named title and branches on the result code SheetRepository hands back: -2
     * means the name is already taken, -1 means the 15-sheet limit is reached, and any other value
     * counts as success. On success it reloads the list and then runs nextStep, so the dialog's
     * callback only fires when creation worked. loadSheetData switches to Main on its own, so
     * calling it from inside the IO block is allowed.
     */
    private fun createSheet(title: String, nextStep: () -> Unit) {
        activity?.lifecycleScope?.launch {
            withContext(Dispatchers.IO) {
                SheetRepository.createSheet(title) { result ->
                    when (result) {
                        -2 -> {
                            ToastUtils.showShort("歌单名称已存在")
                        }
                        -1 -> {
                            //空间达到最大
                            ToastUtils.showShort("最多创建15个歌单")
                        }
                        else -> {
                            loadSheetData()
                            nextStep()
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigned in initView; touching it before then throws UninitializedPropertyAccessException,
     * which is why the timer observer in initDataObserver relies on initView running first.
     */
    private lateinit var playerViewModel: PlayerViewModel

    /**
     * Built on first access, by initView or loadSheetData, whichever comes first; the same
     * instance backs the RecyclerView for the fragment's whole life.
     */
    private val adapter: SheetListAdapter by lazy { SheetListAdapter() }

    private class SheetListAdapter : BaseQuickAdapter<SheetEntity, BaseViewHolder>(R.layout.item_bottom_add_to_sheet) {

        /**
         * getViewOrNull skips a field when the item layout lacks that view; a sheet with size 3
         * shows "3首". The title id comes from the base library's R, not the app's.
         */
        override fun convert(holder: BaseViewHolder, item: SheetEntity) {
            val tvTitle = holder.getViewOrNull<TextView>(com.cssq.base.R.id.tvTitle)
            val tvSize = holder.getViewOrNull<TextView>(R.id.tvSize)
            tvTitle?.text = item.name
            tvSize?.text = "${item.size}首"
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_wyk

    @SuppressLint("SetTextI18n", "RestrictedApi")
    override fun initDataObserver() {
        // 定时模式下显示剩余时间
        if (AgreementState.isTimerMode()) {
            val timeTv = mDataBinding.root.findViewById<TextView>(R.id.must_timer_tv)
            // Only observed in timer mode. A value such as "12:30" is shown as "（12:30）", while
            // exactly "00:00" clears the label instead of showing a zero countdown.
            playerViewModel.X().observe(this) { remaining ->
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        if (remaining == "00:00") {
                            timeTv?.text = ""
                        } else {
                            timeTv?.text = "（$remaining）"
                        }
                    }
                }
            }
        }

        loadSheetData()
    }

    @SuppressLint("RestrictedApi")
    override fun initView() {
        // Lite and standard layouts get a transparent status bar with the title pushed below it,
        // and their recently and liked rows open the play-list screens; every other mode only gets
        // dark status bar icons.
        if (AgreementState.isLiteMode() || AgreementState.isStandardMode()) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true)
                .titleBarMarginTop(com.cssq.base.R.id.tv_title)
                .init()
            requireView().findViewById<View>(R.id.rl_recently)?.setOnClickListener {
                startActivity(Intent(requireContext(), RecentlyPlayListActivity::class.java))
            }
            requireView().findViewById<View>(R.id.rl_like)?.setOnClickListener {
                startActivity(Intent(requireContext(), CollectionPlayListActivity::class.java))
            }
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }
        // Passing this scopes the view model to the fragment, so it is recreated with the fragment
        // rather than shared with the host activity.
        playerViewModel = ViewModelProvider(this)[PlayerViewModel::class.java]

        PlayerBinder.bind(requireContext(), playerViewModel)
        mDataBinding.ivSetting.setOnClickListener {
            startActivity(Intent(requireContext(), WQSettingActivity::class.java))
        }
        // 初级模式
        if (AgreementState.isLiteMode()) {
            val rlRecentlyView =
                mDataBinding.root.findViewById<View>(R.id.rl_recently)
            // In lite mode these two rows are made visible explicitly, in addition to the click
            // handlers set above.
            rlRecentlyView.show()
            val rlLikeView =
                mDataBinding.root.findViewById<View>(R.id.rl_like)
            rlLikeView.show()
        } else if (AgreementState.isStandardMode()) {
            mDataBinding.root.findViewById<View>(R.id.rl_about).setOnClickListener {
                // 关于我们点击事件
                startActivity(Intent(requireContext(), AboutActivity::class.java))
            }
            // 清理缓存
            mDataBinding.root.findViewById<View>(R.id.rl_clear_cache)
                .setOnClickListener {
                    // 清理缓存点击事件
                    LoadingUtils.showLoadingDialog(
                        requireContext(),
                        "正在清除缓存"
                    )
                    // The handler shows the loading dialog for a fixed 2000 ms, then closes it and
                    // reports success; the posted runnable is tied to the clicked view.
                    it.postDelayed({
                        LoadingUtils.closeDialog()
                        ToastUtil.showShort("清除成功")
                    }, 2000)
                }
        } else if (AgreementState.isTimerMode()) {
            mDataBinding.root.findViewById<View>(R.id.rl_timer)?.setOnClickListener {
                startActivity(Intent(requireActivity(), TimerActivity::class.java))
            }
            mDataBinding.root.findViewById<View>(R.id.rl_about)?.setOnClickListener {
                // 关于我们点击事件
                startActivity(Intent(requireContext(), AboutActivity::class.java))
            }
            mDataBinding.root.findViewById<View>(R.id.rl_support)?.setOnClickListener {
                // startRewardVideoAD comes from the base class; the thank-you toast appears only
                // through its onSuccess callback.
                startRewardVideoAD(true, onSuccess = {
                    ToastUtils.showShort("感谢支持")
                })
            }
        }
        // The rows that this mode left without a click belong to other modes.
        mDataBinding.run { FrameVisibility.hideUnjoined(rlRecently, rlLike, rlTimer, rlAbout, rlClearCache, rlSupport) }

        // 歌单点击
        mDataBinding.rvSheet.layoutManager = LinearLayoutManager(activity)
        mDataBinding.rvSheet.adapter = adapter
        // position indexes adapter.data, which loadSheetData replaces wholesale through setList,
        // so the entity always matches the rows currently shown.
        adapter.setOnItemClickListener { _, _, position ->
            val entity = adapter.data[position]
            SheetActivity.start(requireActivity(), entity)
        }

        // 创建歌单
        mDataBinding.ivCreateSheet.setOnClickListener {
            // Both create entries, this icon and layoutCreate below, run the same
            // dialog-to-createSheet flow; the dialog's callback is handed on as nextStep.
            AgreementDialogs.showCreateSheet(requireActivity()) { title, callback ->
                createSheet(title) {
                    callback()
                }
            }
        }
        // 创建歌单
        mDataBinding.layoutCreate.setOnClickListener {
            AgreementDialogs.showCreateSheet(requireActivity()) { title, callback ->
                createSheet(title) {
                    callback()
                }
            }
        }
        // 最近播放点击
        mDataBinding.layoutRecently.setOnClickListener {
            startActivity(Intent(requireActivity(), RecentlyActivity::class.java))
        }
        //喜爱的点击
        mDataBinding.layoutLove.setOnClickListener {
            startActivity(Intent(requireActivity(), LoveActivity::class.java))
        }
        //经常听的点击
        mDataBinding.layoutOften.setOnClickListener {
            startActivity(Intent(requireActivity(), OftenActivity::class.java))
        }
        // The registration lasts until onDestroy; while it holds, onLockChanged keeps the status
        // label in sync.
        TeenageModeFacade.addListener(this)

        // Sets the label from the current state once; later changes arrive through onLockChanged.
        mDataBinding.tvTeenageStatus.text = if (TeenageModeFacade.isOpen()) {
            "已开启"
        } else {
            "未开启"
        }

        // 防沉迷
        mDataBinding.layoutTeenage.setOnClickListener {
            TeenageActivity.start(requireActivity())
        }
        val extraInfoLayout = mDataBinding.root.findViewById<ExtraInfoLayout>(R.id.extraInfoLayout)
        // The extra-info block is optional in the layout, and a null link makes the click do
        // nothing.
        if (extraInfoLayout != null) {
            ExtraInfoBinder(extraInfoLayout).bind(
                scope = lifecycleScope,
                url = UrlConfig.extraInfoUrl(),
                backupUrl = UrlConfig.extraInfoBackupUrl(),
            ) {
                val link = it.link
                if (link != null) {
                    WebViewActivity.start(requireContext(), link)
                }
            }
        }
    }

    /**
     * Assumes the host is an AdBaseActivity; any other host makes this cast throw
     * ClassCastException.
     */
    override fun lazyLoadData() {
        (context as AdBaseActivity<*, *>).adStartFeed(mDataBinding.flAd)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addListener in initView, so the facade stops calling back into a destroyed
        // fragment.
        TeenageModeFacade.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here keeps the list current for sheets changed while another screen was in
        // front.
        loadSheetData()
    }

    private fun loadSheetData() {
        // Runs on the activity's lifecycle scope rather than the fragment's. The list is read on
        // IO, and the adapter and views are touched only on Main. layoutCreate appears only when
        // at least one sheet exists; an empty result hides it and leaves ivCreateSheet as the way
        // to create one.
        activity?.lifecycleScope?.launch {
            withContext(Dispatchers.IO) {
                val sheets = SheetRepository.getAllSheets()
                withContext(Dispatchers.Main) {
                    adapter.setList(sheets)
                    if (sheets.size > 0) {
                        mDataBinding.layoutCreate.show()
                    } else {
                        mDataBinding.layoutCreate.hide()
                    }
                }
            }
        }
    }

    /**
     * Receives lock changes from TeenageModeFacade and shows "已开启" when locked and "未开启"
     * otherwise, the same mapping initView applies to isOpen.
     */
    override fun onLockChanged(isLocked: Boolean) {
        mDataBinding.tvTeenageStatus.setText(
            if (isLocked) {
                "已开启"
            } else {
                "未开启"
            }
        )
    }
}
