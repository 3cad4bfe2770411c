/*
 * Enforces a teenage mode that caps daily foreground use and blocks a nightly window by opening a
 * lock screen when either applies. init registers for process lifecycle events and loads persisted
 * state from MMKV. It then fetches server time and, only after that, starts a one-second loop that
 * counts foreground time, saves it and decides when to launch TeenageLockScreenActivity. Time
 * comes from the server clock, advanced locally by elapsed real time, or from the system clock if
 * the fetch fails. The loop's IO thread and callers share mutable flags; counting starts only
 * after markReady, and listeners hear mode changes and the end of a lock period.
 */
package com.obsadex.play.teenage

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.obsadex.play.repository.failedAndError
import com.obsadex.play.repository.getApiService
import com.obsadex.play.repository.request
import com.obsadex.play.repository.success
import com.cssq.base.util.MMKVUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.UrlConfig

class TeenageModeManager : DefaultLifecycleObserver {
    /** 当天App已使用的时长 */
    private val KEY_APP_USE_TIME = "KEY_APP_USE_TIME"

    /** 上次使用的时间记录时间 */
    private val KEY_APP_USE_TIME_RECORD_TIME = "KEY_APP_USE_TIME_RECORD_TIME"

    /** 是否已开启 */
    private val KEY_MODE_IS_OPEN = "KEY_MODE_IS_OPEN"

    /**  密码 */
    private val KEY_PASSWORD = "KEY_PASSWORD"

    /** 上次显示弹窗的时间 */
    private val KEY_SHOW_DIALOG_TIME = "KEY_SHOW_DIALOG_TIME"

    /** 使用时长限制，默认每天最多可使用40分钟 */
    private val usageLimit: Long = 40 * 60 * 1000

    /** 每隔一秒触发一次定时任务 */
    private val tickInterval: Long = 1_000

    /** 禁用时间开始：每天晚上10点 */
    private val restrictStartMillis: Long = 22 * 60 * 60 * 1000

    /** 禁用时间结束：每天早上6点 */
    private val restrictEndMillis: Long = 6 * 60 * 60 * 1000

    /** 当天App已使用的时间 */
    private var appUseTime: Long = 0

    /** 应用上次使用时间的记录时间 */
    private var useRecordTime: Long = 0

    /**  是否开启了青少年模式 */
    private var modeOpen: Boolean = false

    /**  密码 */
    private var password: String = ""

    /** App 是否在后台 */
    private var inBackground = false

    /** 是否可以开始使用App计时 */
    private var markReady = false

    /** 是否处于禁用时间段 */
    private var inRestrictedTime = false

    /** 锁屏界面是否已显示 */
    private var lockScreenShown = false

    /** App Context */
    private lateinit var mApplication: Application

    /** 当前服务器时间 */
    private var currentServerTime: Long = 0

    /** The elapsed real time, sleep included, at which currentServerTime was last set. */
    private var serverTimeSetAt: Long = 0

    /** 是否使用系统时间，默认true；否则使用服务器时间进行计算 */
    private var useSystemTime = true

    /** true：已进入可用时间段 false：已进入禁用时间段 */
    private var alreadyShown = true

    /** 是否已处理进入可用时间段的状态 */
    private var hasExitLockScreen = false

    /** 密码验证后解除了锁屏限制 */
    private var unlockedByPassword = false

    /** 当天使用时长是否超出限制 */
    private var isDisable = false

    /** 是否初始化设置过 */
    private var isInitialized = false

    /** 监听器列表 */
    private val listeners = mutableListOf<TeenageModeListener>()

    companion object

    /**
     * 获取服务器时间
     */
    private fun getServerTime(onComplete: () -> Unit) {
        // Both branches call onComplete, so init's startTimer runs whether or not the request
        // succeeds; after a failure every time read uses System.currentTimeMillis.
        MainScope().launch {
            request {
                getApiService().getServiceAlignTime(
                    UrlConfig.baseUrl() + "currentTime",
                    HashMap<String, String>()
                )
            }.success {
                // The server clock is kept locally from here on. startTimer advances it by the
                // real time that passed, sleep included, instead of fetching it again.
                currentServerTime = it.toLong()
                // Records elapsedRealtime so later ticks can add the real time that passed, deep
                // sleep included, to the server time.
                serverTimeSetAt = SystemClock.elapsedRealtime()
                useSystemTime = false
                onComplete()
            }.failedAndError {
                useSystemTime = true
                onComplete()
            }
        }
    }

    /**
     * 获取当前日期
     */
    private fun getCurrentDate(): Date? {
        // Formatting to a yyyy-MM-dd string and parsing it back drops the time of day, giving
        // local midnight of the chosen clock's current day in the default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.parse(
            format.format(
                if (useSystemTime) {
                    System.currentTimeMillis()
                } else {
                    currentServerTime
                }
            )
        )
    }

    /**
     * 判断是否处于禁用时间段
     *
     * @param currentTimeMillis 当前时间
     * @param restrictStartMillis 禁用时间开始
     * @param restrictEndMillis 禁用时间结束
     */
    private fun isRestrictedTime(
        currentTimeMillis: Long,
        restrictStartMillis: Long = this.restrictStartMillis,
        restrictEndMillis: Long = this.restrictEndMillis
    ): Boolean {
        // Works in Beijing time of day: milliseconds since UTC midnight plus eight hours, wrapped
        // past 24h. Example: 15:00 UTC gives 54,000,000 + 28,800,000 = 82,800,000 (23:00), which
        // is not in [6:00 + 1 ms, 22:00), so the result is true.
        val cutTime = currentTimeMillis % (24 * 60 * 60 * 1000)
        // 中国UTC采用东8区的时间，秒差（8小时）
        val utcOff = 8 * 60 * 60 * 1000
        var bjTime = cutTime + utcOff
        if (bjTime >= 24 * 60 * 60 * 1000) {
            bjTime -= 24 * 60 * 60 * 1000
        }
        // Despite the name, true means inside the restricted window, from 22:00 up to and
        // including exactly 6:00.
        val isSafety = !(restrictEndMillis + 1 <= bjTime && bjTime < restrictStartMillis)
        return isSafety
    }

    /**
     * 加载设置
     */
    private fun loadSettings() {
        // Defaults mean a fresh install starts with the mode closed, zero use and no password.
        modeOpen = MMKVUtil.get(KEY_MODE_IS_OPEN, false) as Boolean
        appUseTime = MMKVUtil.get(KEY_APP_USE_TIME, 0L) as Long
        useRecordTime = MMKVUtil.get(KEY_APP_USE_TIME_RECORD_TIME, 0L) as Long
        password = MMKVUtil.get(KEY_PASSWORD, "") as String
        // Called only from init, before the server time arrives, so this day check uses system
        // time; usage recorded on an earlier day is cleared and saved with a new record time.
        if (!isToSameDay(useRecordTime)) {
            appUseTime = 0
            saveUseTime()
        }
    }

    /**
     * 是否在同一天
     *
     * @param source 时间
     */
    private fun isToSameDay(source: Long): Boolean {
        var isToSameDay = false
        val currentDate = getCurrentDate()
        if (currentDate != null) {
            // Both bounds and source get the same eight-hour shift, so the test reduces to source
            // lying in the 24 hours from the current date's local midnight; a null date yields
            // false.
            val startDate = currentDate.time + 8 * 60 * 60 * 1000
            val endDate = currentDate.time + 32 * 60 * 60 * 1000
            if (startDate <= (source + 8 * 60 * 60 * 1000) && (source + 8 * 60 * 60 * 1000) < endDate) {
                isToSameDay = true
            }
        }
        return isToSameDay
    }

    /**
     * 是否已过今天
     *
     * @param source 时间
     */
    private fun isOverDate(source: Long): Boolean {
        var isOverDate = false
        val currentDate = getCurrentDate()
        if (currentDate != null) {
            // The shift cancels here too: true when source is earlier than today's local midnight.
            isOverDate = source + 8 * 60 * 60 * 1000 < currentDate.time + 8 * 60 * 60 * 1000
        }
        return isOverDate
    }

    /**
     * 保存设置
     */
    private fun saveSettings() {
        MMKVUtil.save(KEY_MODE_IS_OPEN, modeOpen)
        MMKVUtil.save(KEY_PASSWORD, password)
    }

    /**
     * 保存使用的时间和记录时间
     */
    private fun saveUseTime() {
        MMKVUtil.save(KEY_APP_USE_TIME, appUseTime)
        // Every save also stamps the record time with the active clock, so the next tick's
        // isOverDate compares against the last save.
        useRecordTime = if (useSystemTime) {
            System.currentTimeMillis()
        } else {
            currentServerTime
        }
        MMKVUtil.save(KEY_APP_USE_TIME_RECORD_TIME, useRecordTime)
    }

    /**
     * 显示锁屏界面
     */
    private fun showLockScreen() {
        // lockScreenShown stops a relaunch on every tick until onExit handling, resumeUseTime or
        // closeTeenageMode clears it; type 0 is chosen when the daily limit is exceeded, 1
        // otherwise.
        if (!lockScreenShown) {
            val lockType = if (isDisable) 0 else 1
            TeenageLockScreenActivity.start(mApplication, lockType)
            lockScreenShown = true
        }
    }

    /**
     * 启动定时器
     */
    private fun startTimer() {
        // Runs forever on an IO thread, so listeners' onExit is called off the main thread; ticks
        // continue while the mode is closed, keeping server time current.
        MainScope().launch(Dispatchers.IO) {
            while (true) {
                Thread.sleep(tickInterval)
                if (!useSystemTime) {
                    val now = SystemClock.elapsedRealtime()
                    // Example: 1,003 ms elapsed since the last update adds 1,003 ms to server
                    // time, so tick drift does not accumulate.
                    currentServerTime += now - serverTimeSetAt
                    serverTimeSetAt = now
                }
                // 首先检查是否开启了青少年模式
                if (!modeOpen) continue
                // 校验当前时间是否处于禁用时间段
                inRestrictedTime = isRestrictedTime(
                    if (useSystemTime) System.currentTimeMillis() else currentServerTime
                )
                // App处于后台或者未就绪的情况不计时
                if (!inBackground && markReady) {
                    // 未过期，继续计算
                    appUseTime += tickInterval
                    // 如果已过今天，从0开始计算
                    if (isOverDate(useRecordTime)) {
                        // If the last save fell on an earlier day, the tick just added is dropped
                        // and counting restarts at zero.
                        appUseTime = 0
                    }
                    // Saving on every counted tick keeps the stored usage within a second of the
                    // real count.
                    saveUseTime()
                }
                // 应用使用时间是否超出限制
                isDisable = appUseTime > usageLimit
                // inRestrictedTime is true inside the restricted window, so this
                // branch handles allowed hours.
                if (!inRestrictedTime) {
                    // 二：还原标记
                    if (!hasExitLockScreen) {
                        // 通知监听器已离开禁用时间段
                        listeners.forEach { it.onExit() }
                        // Makes onExit fire once per entry into allowed hours; the flag starts
                        // false, so the first allowed-hours tick after init also notifies.
                        hasExitLockScreen = true
                        lockScreenShown = false
                        // 如果通过密码解锁过，不重置每日使用时间
                        if (unlockedByPassword) {
                            // A password unlock keeps the current count; the unlock is consumed
                            // here.
                            unlockedByPassword = false
                        } else {
                            // 否则进入可用时间段时重置使用时间
                            if (!alreadyShown) {
                                // alreadyShown is false only after a restricted window passed
                                // without a password unlock, so the daily count restarts.
                                appUseTime = 0
                                alreadyShown = true
                            }
                        }
                    }
                    // 如果使用时间超过限制
                    // App外部已初始化完
                    if (isDisable && markReady) {
                        // isDisable needs appUseTime above 2,400,000 ms, i.e. 2,401 counted
                        // foreground seconds, because the comparison is strict.
                        showLockScreen()
                    }
                } else {
                    // 一：处理状态
                    if (hasExitLockScreen) {
                        // Rearms the onExit notification for the next allowed period.
                        hasExitLockScreen = false
                    }
                    // 刚进入禁用时间段，还原标记
                    if (alreadyShown) {
                        // Runs once on entering the window; clearing unlockedByPassword keeps an
                        // unlock from allowed hours from carrying over.
                        alreadyShown = false
                        unlockedByPassword = false
                    }
                    // 通过密码解锁后只检查使用时长
                    if (unlockedByPassword) {
                        // 使用时间超出限制显示锁屏界面
                        // App外部已初始化完
                        if (isDisable && markReady) {
                            showLockScreen()
                        }
                        // Skips the unconditional lock below, so after a password unlock only the
                        // usage limit can lock.
                        continue
                    }
                    // 禁用时间段内显示锁屏界面
                    // App外部已初始化完
                    if (markReady) {
                        // Inside the window the lock shows regardless of usage, once markReady was
                        // called.
                        showLockScreen()
                    }
                }
            }
        }
    }

    /**
     * 初始化
     */
    fun init(application: Application) {
        // Repeat calls are ignored, so only the first Application is kept and only one timer runs.
        if (isInitialized) return
        mApplication = application
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        isInitialized = true
        loadSettings()
        // startTimer waits for the request, so the first tick already uses the chosen clock.
        getServerTime {
            startTimer()
        }
    }

    /**
     * 注册监听器
     */
    fun addListener(listener: TeenageModeListener) {
        listeners.add(listener)
    }

    /**
     * 移除监听器
     */
    fun removeListener(listener: TeenageModeListener) {
        listeners.remove(listener)
    }

    /**
     * 开启青少年模式
     */
    fun enableTeenageMode() {
        // Listeners hear only real changes; onLockChanged runs on the caller's thread.
        if (modeOpen) return
        modeOpen = true
        saveSettings()
        listeners.forEach {
            it.onLockChanged(modeOpen)
        }
    }

    /**
     * 标记可以开始计时，等待所有初始化进行完毕之后再调用
     */
    fun markReady() {
        if (markReady) {
            return
        }
        markReady = true
    }

    /**
     * 移除界面锁限制
     */
    fun resumeUseTime() {
        // Setting unlockedByPassword lets the timer skip the window lock for the rest of the
        // current restricted window while the usage limit still applies; clearing lockScreenShown
        // lets the lock show again.
        appUseTime = 0
        unlockedByPassword = true
        lockScreenShown = false
    }

    /**
     * 关闭青少年模式
     */
    fun closeTeenageMode() {
        if (!modeOpen) {
            return
        }
        modeOpen = false
        appUseTime = 0
        saveSettings()
        // Saves the zero count so a later enable does not resume the old total.
        saveUseTime()
        unlockedByPassword = false
        lockScreenShown = false
        inRestrictedTime = false
        isDisable = false
        listeners.forEach {
            it.onLockChanged(modeOpen)
        }
    }

    /**
     * 设置密码
     *
     * @param data 新密码
     * @return 是否设置成功
     */
    fun setPassword(data: String): Boolean {
        // Empty is rejected because an empty stored password means none is set.
        if (data.isEmpty()) return false
        password = data
        saveSettings()
        return true
    }

    /**
     * 有无密码
     *
     * @return 有无密码
     */
    fun hasPassword(): Boolean {
        return password.isNotEmpty()
    }

    /**
     * 密码校验
     *
     * @param data 要校验的密码
     * @return 密码是否正确，没有密码的情况都为正确
     */
    fun checkPassword(data: String): Boolean {
        if (password.isEmpty()) return true
        return data == password
    }

    /**
     * 是否显示青少年模式弹窗
     *
     * @return 是否显示青少年模式弹窗
     */
    fun isNeedToShowDialog(): Boolean {
        // With nothing stored, 0L lies on a past day, so the dialog is needed; after
        // saveShowDialogTime it is not needed again until the date changes.
        return !isToSameDay(MMKVUtil.get(KEY_SHOW_DIALOG_TIME, 0L) as Long)
    }

    /**
     * 保存青少年模式弹窗显示的时间
     */
    fun saveShowDialogTime() {
        // Uses the same clock as isToSameDay so the two agree.
        val showDialogTime = if (useSystemTime) {
            System.currentTimeMillis()
        } else {
            currentServerTime
        }
        MMKVUtil.save(KEY_SHOW_DIALOG_TIME, showDialogTime)
    }

    /**
     * 是否开启了青少年模式
     *
     * @return 是否开启了青少年模式
     */
    fun isOpen(): Boolean {
        return modeOpen
    }

    /**
     * App 处于前台状态
     *
     * @param owner LifecycleOwner
     */
    override fun onStart(owner: LifecycleOwner) {
        // ProcessLifecycleOwner reports process-wide start and stop, so moving between activities
        // does not pause counting.
        inBackground = false
    }

    /**
     * App 处于后台状态
     *
     * @param owner LifecycleOwner
     */
    override fun onStop(owner: LifecycleOwner) {
        // While stopped, ticks still track the window but add no usage.
        inBackground = true
    }
}
