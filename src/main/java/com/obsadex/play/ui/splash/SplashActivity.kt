/*
 * Launches the app through the splash ad launcher, supplying the splash type, the agreement or
 * privacy dialogs and the jump to MainActivity.
 */
package com.obsadex.play.ui.splash

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.ui.main.MainActivity
import com.cssq.base.util.MMKVUtil
import com.hncj.android.ad.core.splash.SplashAdLauncherActivity
import kotlinx.coroutines.launch
import unnamed.AgreementChain
import unnamed.AgreementDialogs
import unnamed.AgreementState

class SplashActivity: SplashAdLauncherActivity() {

    /**
     * Returns 1 only when neither AgreementState flag asks for the second type, and 2 otherwise.
     */
    override fun getSplashType(): Int =
        if (!AgreementState.prefersSecondSplashType() && !AgreementState.requiresSecondSplashType()) 1 else 2


    /**
     * isAgreement picks the full agreement dialog or the privacy dialog. Either confirmation
     * records has_show_agreement as true, then resumes the chain with a no-op action.
     */
    override fun showAgreementDialog(agreementChain : AgreementChain, isAgreement: Boolean) {
        if (isAgreement) {
            // 显示《用户协议/隐私政策》对话框
            AgreementDialogs.showAgreementDialog(this, true) {
                // 标记已展示过协议
                MMKVUtil.save("has_show_agreement", true)
                agreementChain.proceed(EmptyAgreeAction.instance)
            }

        } else {
            // 显示隐私政策对话框
            AgreementDialogs.showNewPrivacyDialog(this, true) {
                // 标记已展示过协议
                MMKVUtil.save("has_show_agreement", true)
                agreementChain.proceed(EmptyDisagreeAction.instance)
            }
        }
    }

    /**
     * A single shared no-op function that is passed to the chain after the agreement dialog. The
     * private constructor keeps it to that one instance.
     */
    private class EmptyAgreeAction private constructor() : () -> Unit {
        override fun invoke() {
            // 留空
        }

        companion object {
            val instance = EmptyAgreeAction()
        }
    }

    /**
     * Same no-op pattern, used after the privacy dialog.
     */
    private class EmptyDisagreeAction private constructor() : () -> Unit {
        override fun invoke() {
            // 留空
        }

        companion object {
            val instance = EmptyDisagreeAction()
        }
    }

    /**
     * Starts MainActivity from lifecycleScope.
     */
    override fun launchMain() {
        lifecycleScope.launch {
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
        }
    }


}
