/*
 * Tests teenage mode through its screens and TeenageModeManager, with ApiServer.clock set per test
 * so the server reports a chosen time. Turning the mode on during curfew hours, or using up the
 * daily time, makes a newly initialised manager start TeenageLockScreenActivity. The "type" extra
 * of that activity tells which lock it is. Other tests cover the lock screen's password and the
 * once-a-day prompt. After each test, the facade and every manager made are closed and the clock
 * goes back to real time, so no state carries over.
 */
package com.obsadex.play.teenage

import android.content.Intent
import apiserver.ApiServer
import com.cssq.base.util.MMKVUtil
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import com.obsadex.play.databinding.ActivityTeenageLockScreenBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat

/** Teenage mode from its screens, with the server's clock set by each test. */
@RunWith(RobolectricTestRunner::class)
class TeenageModeTest {
    private val hour = 3_600_000L
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every manager made is kept here, so resetTeenageMode can close each one.
     */
    private val managers = mutableListOf<TeenageModeManager>()

    @get:Rule
    val server = ApiServerRule()

    @After
    fun resetTeenageMode() {
        TeenageModeFacade.close()
        managers.forEach { it.closeTeenageMode() }
        ApiServer.clock = { System.currentTimeMillis() }
    }

    /** A new manager, as after a restart, started on the server's clock; the lock type it opens. */
    private fun lockTypeAfterRestart(): Int? {
        // Calls init and then markReady, then polls the started activities until a lock screen
        // appears.
        managers.add(TeenageModeManager().apply { init(app); markReady() })
        var type: Int? = null
        awaitCondition {
            // Skips activities that are not the lock screen. type stays null, and null is
            // returned, if none appears before awaitCondition gives up.
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TeenageLockScreenActivity::class.java.name }
                ?.let { type = it.getIntExtra("type", -1) }
            type != null
        }
        return type
    }

    @Test
    fun modeTurnedOnSurvivesRestartAndTheCurfewLocks() {
        val activity = Robolectric.buildActivity(TeenageActivity::class.java).setup().get()
        activity.getMDataBinding().etPassword.setText("1234")
        activity.getMDataBinding().btnTeenage.performClick()
        assertTrue(TeenageModeFacade.isOpen())
        // Rounds the instant down to a UTC midnight and adds 15 hours.
        ApiServer.clock = { 1_700_000_000_000L - 1_700_000_000_000L % (24 * hour) + 15 * hour } // 23:00 in UTC+8
        // Type 1 is the lock this curfew hour opens.
        assertEquals(1, lockTypeAfterRestart())
    }

    @Test
    fun dailyLimitLocksInAllowedHours() {
        val format = SimpleDateFormat("yyyy-MM-dd")
        // Midnight of today, as the format's default time zone reads it.
        val midnight = format.parse(format.format(System.currentTimeMillis()))!!.time
        // Tries each half-past hour of that day and takes the first whose hour at UTC+8 lies from
        // 7 to 20; with a UTC default zone, 00:30 UTC gives 08:30 and is picked.
        ApiServer.clock = { (0 until 24).map { midnight + it * hour + hour / 2 }.first { (it + 8 * hour) % (24 * hour) in 7 * hour..20 * hour } }
        MMKVUtil.save("KEY_MODE_IS_OPEN", true)
        // Forty minutes already used, recorded as of now, make the lock type 0 rather than the
        // curfew's 1.
        MMKVUtil.save("KEY_APP_USE_TIME", 40 * 60_000L)
        MMKVUtil.save("KEY_APP_USE_TIME_RECORD_TIME", System.currentTimeMillis())
        assertEquals(0, lockTypeAfterRestart())
    }

    @Test
    fun keptServerClockFollowsTheTimeThatPassed() {
        ApiServer.clock = { 1_700_000_000_000L - 1_700_000_000_000L % (24 * hour) + 11 * hour + hour / 2 } // 19:30 in UTC+8
        MMKVUtil.save("KEY_MODE_IS_OPEN", true)
        managers.add(TeenageModeManager().apply { init(app); markReady() })
        // The condition never holds, so this only gives the manager time. At 19:30 no lock screen
        // starts.
        awaitCondition(2_000) { false }
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // Four hours of looper time take the kept clock from 19:30 to 23:30, and a type 1 lock
        // starts without ApiServer.clock being changed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(4))
        var type: Int? = null
        awaitCondition { shadowOf(app).nextStartedActivity?.let { type = it.getIntExtra("type", -1) }; type != null }
        assertEquals(1, type)
    }

    @Test
    fun lockScreenOpensOnlyWithThePassword() {
        TeenageModeFacade.setPassword("2468")
        val intent = Intent(app, TeenageLockScreenActivity::class.java).putExtra("type", 0)
        val activity = Robolectric.buildActivity(TeenageLockScreenActivity::class.java, intent).setup().get()
        val binding = activity.getMDataBinding() as ActivityTeenageLockScreenBinding
        // Setting the text alone runs the check. A wrong password shows the toast and the screen
        // stays open.
        binding.m.setText("1357")
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        binding.m.setText("2468")
        // The right password finishes the lock screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dailyPromptShowsOncePerDay() {
        val activity = Robolectric.buildActivity(TeenageActivity::class.java).setup().get()
        var closed = 0
        TeenageModeFacade.showTeenageDialog(activity) { closed++ }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, closed)
        // A second call on the same day shows nothing and runs the callback at once.
        TeenageModeFacade.showTeenageDialog(activity) { closed++ }
        assertEquals(1, closed)
    }

    @Test
    fun closingThePromptWithBackGoesOn() {
        val activity = Robolectric.buildActivity(TeenageActivity::class.java).setup().get()
        var closed = 0
        TeenageModeFacade.showTeenageDialog(activity) { closed++ }
        // Dismissing the prompt with back also runs the callback.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(awaitCondition { closed == 1 })
    }
}
