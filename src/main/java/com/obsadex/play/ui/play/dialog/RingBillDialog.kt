/*
 * Shows a bottom sheet that lists the user's ring bills from the API and lets the user create a
 * new bill or add the current track to an existing one. onCreateView sets up the player view
 * model, the list adapter and the click handlers, and onResume loads the list. Each create or add
 * request, once it succeeds, waits and then reloads the list through getRingBill. Requests run in
 * the host activity's lifecycleScope rather than the fragment's, and nothing is sent when the
 * context is null or is not a FragmentActivity.
 */
package com.obsadex.play.ui.play.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.databinding.FragmentDialogRingBillBinding
import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.request
import com.obsadex.play.repository.success
import com.obsadex.play.repository.bean.RingBillBean
import com.obsadex.play.repository.bean.RingBillTypeEnum
import com.obsadex.play.ui.login.activity.LoginActivity
import com.obsadex.play.ui.play.adapter.RingBellAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.util.ToastUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.whcy.musicfree.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import snow.player.lifecycle.PlayerViewModel
import unnamed.AgreementDialogs
import unnamed.PlayerBinder
import unnamed.UserSession

class RingBillDialog: BottomSheetDialogFragment() {
    private lateinit var binding: FragmentDialogRingBillBinding
    /**
     * The adapter is created on first use, so setItemClick and the list setup both work on the
     * same instance.
     */
    private val ringBellAdapter by lazy { RingBellAdapter() }
    private lateinit var playerViewModel: PlayerViewModel

    override fun getTheme(): Int {
        return R.style.DialogFragmentStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDialogRingBillBinding.inflate(LayoutInflater.from(requireContext()))
        // The view model is scoped to this fragment, and onItemClick reads it later, so this must
        // run before any item can be clicked.
        playerViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        PlayerBinder.bind(requireContext(), playerViewModel)
        binding.setTimerView.setOnClickListener(this::showSetTimerDialog)
        binding.ringBillList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ringBellAdapter
        }
        binding.addRingBillView.setOnClickListener(this::onAddRingClick)
        setItemClick()
        return binding.root
    }


    /**
     * The list is reloaded on every resume, so it also refreshes when the user comes back from
     * LoginActivity.
     */
    override fun onResume() {
        super.onResume()
        getRingBill()
    }

    /**
     * A logged-in user gets the naming dialog, and the name it returns goes to createRingBell.
     * Anyone else is sent to LoginActivity, the same as the CREATE branch in onItemClick.
     */
    private fun onAddRingClick(view: View){
        if (UserSession.isLogin()) {
            AgreementDialogs.showRingBellDialog(requireActivity() as AdBaseActivity<*, *>) {
                createRingBell(it) }
        } else {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
    }



    private fun addRingToBell(id: String, musicId: String) {
        (context as? FragmentActivity)?.lifecycleScope?.launch {
            // sheetId carries the bill's id and id carries the track's id, as passed in by
            // onItemClick.
            val params = HashMap<String, Any>().apply {
                put("sheetId", id)
                put("id", musicId)
            }
            val addRingRequest = request { apiService.addRingToBell(params) }
            addRingRequest.success {
                // Wait briefly before reloading the list
                delay(500)
                getRingBill()
                ToastUtil.showShort("添加成功")
            }.defaultFailedAndError()
        }
    }


    private fun createRingBell(name: String) {
        (context as? FragmentActivity)?.lifecycleScope?.launch {
            val params = HashMap<String, Any>().apply {
                put("name", name)
            }
            val createRequest = request { apiService.createRingBell(params) }
            createRequest.success {
                // Wait briefly before reloading the list
                delay(500)
                getRingBill()
                ToastUtil.showShort("创建成功")
            }.defaultFailedAndError()
        }
    }



    private fun getRingBill() {
        (context as? FragmentActivity)?.lifecycleScope?.launch {
            // The request carries no parameters, so the server's full list comes back.
            val params = HashMap<String, Any>().apply { }
            val ringBillRequest = request { apiService.getRingBell(params) }
            ringBillRequest.success {
                // Each server item becomes a RING_BILL entry. setList replaces the adapter's data,
                // so an empty response clears the list.
                val ringList = arrayListOf<RingBillBean>().apply {
                    for (item in it) {
                        add(RingBillBean(RingBillTypeEnum.RING_BILL,
                            item.id, item.sheet_name, item.ring_sheet_items_count, item.cover_img, item.desc))
                    }
                }
                ringBellAdapter.setList(ringList)
            }.defaultFailedAndError()
        }
    }


    private fun setItemClick() {
         ringBellAdapter.setOnItemClickListener { adapter, view, position ->
             onItemClick(adapter, view, position)
         }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val metaData = playerViewModel.S().value
        // The item is cast with no type check, so any entry in the adapter must be a RingBillBean.
        val item = adapter.data[position] as RingBillBean
        when (item.type) {
            RingBillTypeEnum.CREATE -> {
                if (UserSession.isLogin()) {
                    AgreementDialogs.showRingBellDialog(requireActivity() as AdBaseActivity<*, *>) {
                        createRingBell(it) }
                } else {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
            }
            else -> {
                addRingToBell(item.id, metaData?.j()?:"")
            }
        }

    }


    private fun showSetTimerDialog(v: View) {
        // The dialog is shown in the activity's fragment manager and tagged with the class's
        // simple name.
        val dialog = SetTimerDialog()
        dialog.show(requireActivity().supportFragmentManager, SetTimerDialog::class.java.simpleName)
    }



}
