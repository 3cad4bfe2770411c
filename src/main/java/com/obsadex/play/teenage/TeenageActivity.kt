/*
 * initView paints the current mode once. A single button then handles every tap by reading the
 * field and asking TeenageModeFacade whether the mode is on, and that facade holds all the state.
 * Each successful change closes the screen, so it shows the new mode the next time it opens.
 */
package com.obsadex.play.teenage

import android.content.Context
import android.content.Intent
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityTeenageBinding
import com.whcy.musicfree.R

/**
 * Teenage mode's switch: with the mode off, a 4-digit guardian password turns it on and is kept;
 * with it on, the same password turns it off.
 */
class TeenageActivity : BusinessBaseActivity<BaseViewModel<*>, ActivityTeenageBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_teenage

    override fun initView() {
        showState()
        getMDataBinding().btnTeenage.setOnClickListener {
            val password = getMDataBinding().etPassword.text.toString()
            // matches needs the whole text to fit the pattern, so "123" and "12345" are both
            // refused.
            if (!password.matches(Regex("\\d{4}"))) {
                showToast("请输入4位数字密码")
            } else if (!TeenageModeFacade.isOpen()) {
                // The password is stored before the mode opens, so checkPassword has something to
                // compare when the mode is closed.
                TeenageModeFacade.setPassword(password)
                TeenageModeFacade.open()
                showToast("青少年模式已开启")
                finish()
            } else if (TeenageModeFacade.checkPassword(password)) {
                TeenageModeFacade.close()
                showToast("青少年模式已关闭")
                finish()
            } else {
                showToast("密码错误，请重新输入")
                // The screen stays open for another try.
                getMDataBinding().etPassword.text = null
            }
        }
    }

    private fun showState() {
        val open = TeenageModeFacade.isOpen()
        getMDataBinding().tvTeenageState.text =
            if (open) "青少年模式已开启，输入监护密码可关闭" else "设置4位监护密码以开启青少年模式"
        getMDataBinding().btnTeenage.text = if (open) "关闭青少年模式" else "开启青少年模式"
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TeenageActivity::class.java))
        }
    }
}
