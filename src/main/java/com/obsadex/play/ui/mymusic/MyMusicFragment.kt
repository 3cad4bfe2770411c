/*
 * Builds a music home screen that lists saved sheets with a swipe-to-delete action, shows counters
 * for loved, recent, often-played or local tracks, and routes taps to search, detail and other
 * activities. Layout and behaviour branch on the global flags isModeOne through isModeSix and
 * isLegacy, which are checked at each use rather than stored. Each loader reads a repository
 * inside Dispatchers.IO and switches to Dispatchers.Main before touching the adapter or text
 * views. initView wires the views and does a first load, onResume reloads the sheets and counters,
 * and lazyLoadData starts the feed ad.
 */
package com.obsadex.play.ui.mymusic

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.shape.ShapeLinearLayout
import com.obsadex.play.databinding.FragmentMyMusicBinding
import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.teenage.TeenageActivity
import com.obsadex.play.ui.main.MainActivity
import com.obsadex.play.ui.mine.activity.AboutActivity
import com.obsadex.play.ui.mine.activity.FeedbackActivity
import com.obsadex.play.ui.mymusic.activity.LoveActivity
import com.obsadex.play.ui.mymusic.activity.OftenActivity
import com.obsadex.play.ui.mymusic.activity.RecentlyActivity
import com.obsadex.play.ui.mymusic.adapter.MyMusicSheetAdapter
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import com.obsadex.play.ui.search.SearchActivity
import com.obsadex.play.ui.sheet.SheetActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.didichuxing.doraemonkit.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snow.player.lifecycle.PlayerViewModel
import unnamed.ColorHelper
import unnamed.AgreementDialogs
import unnamed.DimenUtils
import unnamed.MusicCollectionRepository
import unnamed.OftenRepository
import unnamed.PlayerBinder
import unnamed.RingHistoryRepository
import unnamed.RingtoneRepository
import unnamed.SheetRepository
import unnamed.StoragePermission
import unnamed.clickCommon
import unnamed.hide
import unnamed.isLegacy
import unnamed.isModeFour
import unnamed.isModeOne
import unnamed.isModeSix
import unnamed.isModeThree
import unnamed.isModeTwo
import unnamed.show

class MyMusicFragment: AdBaseLazyFragment<BaseViewModel<*>, FragmentMyMusicBinding>() {

    companion object {
        fun newInstance() = MyMusicFragment()
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), created on first access and bound
     * to the player in initView.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(this).get(PlayerViewModel::class.java)
    }

    private val sheetAdapter = MyMusicSheetAdapter()

    override fun getLayoutId() = R.layout.fragment_my_music

    override fun initDataObserver() {
        // Observed with the fragment as lifecycle owner; a null value from S() hides c, and any
        // other value shows it.
        playerViewModel.S().observe(this, Observer {
            if (null == it) {
                mDataBinding.c.hide()
            } else {
                mDataBinding.c.show()
            }
        })
    }

    override fun initView() {
        // statusBarDarkFont(true) asks ImmersionBar for dark status bar icons, applied only when
        // isModeThree is true.
        if (isModeThree()) ImmersionBar.with(this).statusBarDarkFont(true).init()
        PlayerBinder.bind(requireContext(), playerViewModel)
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // risk of the transaction being lost on restore.
        childFragmentManager.beginTransaction().replace(R.id.must_container_any, BottomBarFragment()).commitAllowingStateLoss()
        mDataBinding.g.setLayoutManager(LinearLayoutManager(requireContext()))
        // The creator fills only the right-side menu, with a single delete item.
        mDataBinding.g.setSwipeMenuCreator { _, right: SwipeMenu, _ ->
            val deleteItem = SwipeMenuItem(requireContext()).apply {
                // With isModeTwo the item is a 68 by 68 dp drawable background with no separate
                // icon; otherwise it is a 48 by 48 dp coloured square carrying the delete icon.
                if (isModeTwo()) {
                    setBackground(R.drawable.ic_item_sheet_delete)
                    setWidth(DimenUtils.dp2Px(68))
                    setHeight(DimenUtils.dp2Px(68))
                } else {
                    setBackgroundColor(ColorHelper.parse("#FF4A84"))
                    setWidth(DimenUtils.dp2Px(48))
                    setHeight(DimenUtils.dp2Px(48))
                    setImage(R.drawable.ic_item_music_sheet_delete)
                }
            }
            right.addMenuItem(deleteItem)
        }
        //删除歌单
        mDataBinding.g.setOnItemMenuClickListener { bridge: SwipeMenuBridge, position ->
            bridge.closeMenu()
            // The sheet is looked up by position inside the confirm callback, so the index must
            // still match sheetAdapter.data when the user confirms.
            AgreementDialogs.showDeleteSheet(requireActivity()) {
                deleteSheet(sheetAdapter.data[position])
            }
        }
        // Attaching the adapter is deferred by 1000 ms; loadSheetData may fill sheetAdapter before
        // then, and its data appears once the adapter is attached.
        mDataBinding.g.postDelayed(Runnable {
            mDataBinding.g.setAdapter(sheetAdapter)
        }, 1000)
        if (isModeOne()) {
            // The decoration adds no offsets; getItemOffsets serves as a per-item hook that sets
            // bg_common_shape on the item's ll_func view, if it has one, each time offsets are
            // measured.
            mDataBinding.g.addItemDecoration(object: RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val llFuncRoot = view.findViewById<View?>(R.id.ll_func)
                    llFuncRoot?.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_common_shape)
                }
            })
        }
        mDataBinding.h.clickCommon { SearchActivity.startActivity(requireActivity()) }
        mDataBinding.f.clickCommon {
            startActivity(Intent(requireActivity(), RecentlyActivity::class.java))
        }
        mDataBinding.d.clickCommon {
            startActivity(Intent(requireActivity(), LoveActivity::class.java))
        }
        mDataBinding.e.clickCommon {
            // Under isModeOne this tile switches the host tab instead of opening OftenActivity:
            // index 0 when isModeSix is also set, else 1. The cast requires the fragment to be
            // hosted in MainActivity.
            if (isModeOne()) {
                val mainActivity = activity as MainActivity
                mainActivity.switchToTab(if (isModeSix()) 0 else 1)
            } else {
                startActivity(Intent(requireActivity(), OftenActivity::class.java))
            }
        }
        mDataBinding.b.clickCommon {
            // The dialog hands back the entered name and a callback; createSheet invokes that
            // callback only for a result code other than -1 or -2.
            AgreementDialogs.showCreateSheet(requireActivity()) { value, callback ->
                //新建歌单
                createSheet(value, callback)
            }
        }
        // These rows are looked up by id and may be absent from the layout, hence the nullable
        // findViewById and safe calls; with isModeFour as well, b, d and the top title are hidden.
        if (isModeThree()) {
            if (isModeFour()) {
                mDataBinding.b.hide()
                mDataBinding.d.hide()
                mDataBinding.root.findViewById<View?>(R.id.tv_music_top_title)?.hide()
            }

            mDataBinding.root.findViewById<View?>(R.id.ll_feedback_mf)
                ?.clickCommon {
                    startActivity(Intent(requireContext(), FeedbackActivity::class.java))
                }

            mDataBinding.root.findViewById<View?>(R.id.ll_about_mf)
                ?.clickCommon {
                    startActivity(Intent(requireContext(), AboutActivity::class.java))
                }

            mDataBinding.root.findViewById<View?>(R.id.ll_teenage_mf)
                ?.clickCommon {
                    TeenageActivity.start(requireActivity())
                }
        } else if (isLegacy()) {
            // In legacy mode a tap on ll_new_list is forwarded to b through performClick, so both
            // run b's action even while b is hidden.
            mDataBinding.root.findViewById<View?>(R.id.ll_new_list)
                ?.clickCommon {
                    mDataBinding.b.performClick()
                }
        }

        //跳转到歌单详情
        sheetAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val sheetEntity = sheetAdapter.data[position]
            SheetActivity.start(requireActivity(), sheetEntity)
        }
        // First load; onResume repeats both calls on each resume.
        loadSheetData()
        loadDataByMode()
    }

    /**
     * 通过不同方案加载不同的数据
     */
    private fun loadDataByMode() {
        // isModeOne and isModeTwo are tested independently: if both held, the love and recent
        // counters would load twice, and if neither holds, no counter is loaded.
        if (isModeOne()) {
            loadLoveData()
            loadRecentlyData()
            loadLocalData()
        }

        if (isModeTwo()) {
            loadLoveData()
            loadRecentlyData()
            loadOftenData()
        }
    }

    private fun loadLocalData() {
        // Without storage permission the counter is set to 0 at once and no query runs.
        if (!StoragePermission.isGranted()) {
            requireView().findViewById<TextView?>(R.id.tv_num3)?.text = "0"
            return
        }
        // viewLifecycleOwner's scope cancels the job along with the view, which guards the
        // requireView calls in the Main block.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                RingtoneRepository.getLocalRingtones(requireContext()).let {
                    withContext(Dispatchers.Main) {
                        // An empty result prints 0; otherwise the size is printed, e.g. a list of
                        // 12 ringtones shows 12.
                        if (it.isEmpty()) {
                            requireView().findViewById<TextView?>(R.id.tv_num3)?.text = "0"
                        } else {
                            requireView().findViewById<TextView?>(R.id.tv_num3)?.text = "${it.size}"
                        }
                    }
                }
            }
        }
    }

    private fun loadLoveData() {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // isNullOrEmpty treats a null result like an empty one, so both show 0 in tv_num1.
                MusicCollectionRepository.loadLoveList().let {
                    withContext(Dispatchers.Main) {
                        if (it.isNullOrEmpty()) {
                            requireView().findViewById<TextView?>(R.id.tv_num1)?.text = "0"
                        } else {
                            requireView().findViewById<TextView?>(R.id.tv_num1)?.text = "${it.size}"
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载常听数据
     */
    private fun loadOftenData() {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Writes into tv_num3, the same field loadLocalData uses; which loader fills it
                // depends on isModeOne versus isModeTwo.
                OftenRepository.loadOftenList().let {
                    withContext(Dispatchers.Main) {
                        if (it.isEmpty()) {
                            requireView().findViewById<TextView?>(R.id.tv_num3)?.text = "0"
                        } else {
                            requireView().findViewById<TextView?>(R.id.tv_num3)?.text = "${it.size}"
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载最近数据
     */
    private fun loadRecentlyData() {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // As with the love counter, a null or empty history shows 0 in tv_num2.
                RingHistoryRepository.getAll().let {
                    withContext(Dispatchers.Main) {
                        if (it.isNullOrEmpty()) {
                            requireView().findViewById<TextView?>(R.id.tv_num2)?.text = "0"
                        } else {
                            requireView().findViewById<TextView?>(R.id.tv_num2)?.text = "${it.size}"
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载歌单数据
     */
    private fun loadSheetData() {
        // Runs in the fragment's lifecycleScope rather than the view's, and is also started from
        // createSheet and deleteSheet; setList replaces the adapter contents with the fresh
        // result.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SheetRepository.getAllSheets().let {
                    withContext(Dispatchers.Main) {
                        sheetAdapter.setList(it)
                        when {
                            // isModeThree is tested before isLegacy, so if both held only the
                            // ll_song_list_bg branch would run. In legacy mode an empty list shows
                            // ll_no_per and hides b, and a non-empty list does the reverse.
                            isModeThree() -> {
                                if (it.isNotEmpty()) mDataBinding.root.findViewById<ShapeLinearLayout?>(R.id.ll_song_list_bg)?.show()
                                else mDataBinding.root.findViewById<ShapeLinearLayout?>(R.id.ll_song_list_bg)?.hide()
                            }
                            isLegacy() -> {
                                if (it.isNotEmpty()) {
                                    mDataBinding.root.findViewById<View>(R.id.ll_no_per)?.hide()
                                    mDataBinding.b.show()
                                } else {
                                    mDataBinding.root.findViewById<View>(R.id.ll_no_per)?.show()
                                    mDataBinding.b.hide()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 创建歌单
     */
    private fun createSheet(value: String, callback: () -> Unit) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The result code arrives through the lambda: -1 and -2 each show a short toast,
                // and any other value counts as success, reloading the sheets and then running the
                // dialog's callback.
                SheetRepository.createSheet(value) {
                    when (it) {
                        -1 -> {
                            ToastUtils.showShort("\u6700\u591a\u521b\u5efa15\u4e2a\u6b4c\u5355")
                        }
                        -2 -> {
                            ToastUtils.showShort("\u6b4c\u5355\u540d\u79f0\u5df2\u5b58\u5728")
                        }
                        else -> {
                            // 创建成功更新列表
                            loadSheetData()
                            callback()
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除歌单
     */
    private fun deleteSheet(sheetEntity: SheetEntity) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The reload follows the delete in the same IO block, so the list is refreshed
                // after the repository call returns.
                SheetRepository.deleteSheet(sheetEntity)
                loadSheetData()
            }
        }
    }

    /**
     * The ad view a is shown once the feed ad loads and hidden when loading fails.
     */
    override fun lazyLoadData() {
        // 加载信息流广告
        mDataBinding.a.adStartFeed(onAdLoaded = {
            mDataBinding.a.show()
        }, onAdError = {
            mDataBinding.a.hide()
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes each return to this screen show the repositories' current sheets
        // and counts.
        loadSheetData()
        loadDataByMode()
    }
}
