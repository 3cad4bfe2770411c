// Stand-in for the ad SDK's cold-start launcher com.hncj.android.ad.core.splash.SplashAdLauncherActivity.
// It runs the subclass's hooks in order: the splash type; the agreement dialog while the app's stored
// "has_show_agreement" (MMKVUtil) is not yet true, which the subclass saves before it proceeds the
// chain; then, as the stand-in has no splash ad, launchMain() and finish().
package com.hncj.android.ad.core.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cssq.base.util.MMKVUtil
import com.hncj.android.ad.core.AdCore
import unnamed.AgreementChain

abstract class SplashAdLauncherActivity : AppCompatActivity() {

    abstract fun getSplashType(): Int

    abstract fun showAgreementDialog(agreementChain: AgreementChain, isAgreement: Boolean)

    abstract fun launchMain()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdCore.attach(application)
        // Either splash type would only change how a splash ad is laid out; none is shown here.
        getSplashType()
        if (MMKVUtil.get(KEY_AGREED, false) == true) {
            afterAgreement()
        } else {
            showAgreementDialog(object : AgreementChain {
                override fun proceed(action: () -> Unit) {
                    action()
                    afterAgreement()
                }
            }, true)
        }
    }

    /** No splash ad to load or show, so the app goes straight on. */
    private fun afterAgreement() {
        launchMain()
        finish()
    }

    private companion object {
        const val KEY_AGREED = "has_show_agreement"
    }
}
