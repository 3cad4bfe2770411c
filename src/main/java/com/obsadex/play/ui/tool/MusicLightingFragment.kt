/*
 * Runs a "disco" light screen: a tap on the switch asks for camera permission, looks up a camera
 * with a flash, then flips the effect between running and stopped. While running, a main-thread
 * coroutine wakes every interval, paints the background with the next listed color and flips the
 * torch. Stopping cancels that coroutine, paints black and forces the torch off, and onDestroy
 * stops it too. The flags lightOn, running and torchOn, together with colorIndex, hold the shared
 * state between the tap handler, the loop and the stop path.
 */
package com.obsadex.play.ui.tool

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.obsadex.play.databinding.FragmentMusicLightingBinding
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.ToastUtil
import com.permissionx.guolindev.PermissionX
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AgreementDialogs
import unnamed.ClickUtils
import unnamed.ColorHelper
import unnamed.PermissionSettings

class MusicLightingFragment : AdBaseLazyFragment<BaseViewModel<*>, FragmentMusicLightingBinding>(){

    companion object {
        fun newInstance(): MusicLightingFragment {
            return MusicLightingFragment()
        }
    }

    private lateinit var cameraManager: CameraManager
    private lateinit var cameraId: String
    private var lightOn = false
    /**
     * Checked at the top of each loop pass, so clearing it ends the loop after its current delay
     * even if cancellation is missed.
     */
    private var running = true
    private var permissionDialog: Dialog? = null
    private var switchJob : Job? = null

    private var colorIndex = 0
    /**
     * Delay before each color step, so the first color appears 500 ms after starting rather than
     * at once.
     */
    private val intervalMs: Long = 500
    private val colors = listOf(
        "#d81e06", // 死亡紅
        "#36ab60", // 翡翠
        "#ea9518", // 陽橙
        "#08f3e5", // 湛藍
        "#f6ef37", // 樂檸黃
        "#1195db", // 水晶藍
        "#ffffff", // 純白
        "#000000"  // 虛無
    )
    /**
     * Last torch mode sent by toggleTorch; it is not reset when the light stops.
     */
    private var torchOn = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_music_lighting
    }
    override fun initView() {
        ClickUtils.clickWithTrigger(mDataBinding.tvLightSwitch){
            val activity = requireActivity()
            requestCameraPermission(activity,{
                // cameraId is set only when a flash camera was found, so after a failed lookup
                // each tap retries initCamera, and the effect still runs with colors only because
                // the torch helpers return early.
                if(::cameraId.isInitialized){
                    toggleLight()
                }else{
                    initCamera()
                    toggleLight()
                }
            },{
                // Reached only when the request was denied and the system would no longer show a
                // rationale, so the user is pointed to the app settings instead.
                AgreementDialogs.showTitleContentDialog(requireActivity(),"权限提示","disco灯光功能需要相机权限，请授予相",
                    onCompleted = {
                        PermissionSettings.openAppSettings(requireActivity())
                    }
                )
            })
        }
    }

    override fun lazyLoadData() {

    }

    override fun initDataObserver() {

    }

    /**
     * cameraManager has to be assigned first, because findFlashCameraId throws when it is still
     * uninitialized.
     */
    private fun initCamera() {
        cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            cameraId = findFlashCameraId()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            ToastUtil.showShort("没有发现带手电筒的相机")
        }
    }

    private fun requestCameraPermission(activity: FragmentActivity, onAllGranted: () -> Unit,onNotAllGranted:()->Unit) {
        // The explanation dialog stays open during the system prompt and is dismissed in the
        // callback whatever the result.
        permissionDialog = AgreementDialogs.showPermissionTipDialog("摄像头权限使用说明：","获取摄像头使用权限是为了使用disco灯",
            requireActivity() as AdBaseActivity<*, *>)

        PermissionX.init(activity).permissions(Manifest.permission.CAMERA)
            .request { isAllGranted, grantedList, deniedList ->
                permissionDialog?.dismiss()
                if (isAllGranted) { onAllGranted() }else{
                    // A denial that can still be asked again does nothing, and the user may simply
                    // tap once more.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.CAMERA)){
                        onNotAllGranted()
                    }
                }
            }
    }

    /**
     * colorIndex goes back to 0, so the next start begins again with the first color.
     */
    private fun stopLight() {
        switchJob?.cancel()
        running = false
        colorIndex = 0
        mDataBinding.lightBackground.setBackgroundColor(ColorHelper.parseColor("#000000"))
        turnOffTorch()
    }

    //开始切换颜色
    private fun startColorSwitching(){
        running = true
        // A GlobalScope job is not tied to the fragment's lifecycle, which is why stopLight and
        // onDestroy cancel it explicitly.
        switchJob = GlobalScope.launch(Dispatchers.Main) {
            while(running){
                delay(intervalMs)

                mDataBinding.lightBackground.setBackgroundColor(ColorHelper.parseColor(colors[colorIndex]))

                    // The torch is flipped on every tick, so it blinks on and off once per two
                    // colors.
                    toggleTorch()


                // With 8 colors, index 7 wraps back to 0.
                colorIndex = (colorIndex + 1) % colors.size
            }
        }
    }

    private fun toggleTorch() {
        try {
            // Without a flash camera it returns before flipping torchOn, so the flag stays
            // unchanged.
            if(!::cameraId.isInitialized || !::cameraManager.isInitialized) return
            torchOn = !torchOn
            cameraManager.setTorchMode(cameraId, torchOn)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * lightOn picks the direction, and an exception from the animation or view calls is only
     * logged.
     */
    private fun toggleLight() {
        try {
            if (lightOn) {
                mDataBinding.lightAnimation.pauseAnimation()
                lightOn = false
                mDataBinding.tvLightSwitch.text = "开启灯光"
                stopLight()
            } else {
                mDataBinding.lightAnimation.playAnimation()
                lightOn = true
                mDataBinding.tvLightSwitch.text = "关闭灯光"
                startColorSwitching()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns off the torch and ends the loop when the fragment is destroyed.
        stopLight()
    }


    private fun turnOffTorch() {
        try {
            if(!::cameraId.isInitialized || !::cameraManager.isInitialized) return

            cameraManager.setTorchMode(cameraId, false)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    @Throws(CameraAccessException::class)
    private fun findFlashCameraId(): String {
        if(!::cameraManager.isInitialized) throw CameraAccessException(CameraAccessException.CAMERA_ERROR, "No camera with flashlight found")
        val manager = cameraManager
        // Returns the first id whose FLASH_INFO_AVAILABLE is true, and a null value counts as
        // having no flash.
        for (id in manager.cameraIdList) {
            val characteristics = manager.getCameraCharacteristics(id)
            val hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
            if (hasFlash == true) {
                return id
            }
        }
        throw CameraAccessException(CameraAccessException.CAMERA_ERROR, "No camera with flashlight found")
    }

}
