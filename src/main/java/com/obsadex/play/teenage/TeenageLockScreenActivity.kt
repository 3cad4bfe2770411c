/*
 * Shows a full-screen lock that blocks use until a four-digit code is entered. initView sets the
 * status bar by the current AgreementState style and picks the message from the "type" extra. It
 * then watches text typed into the binding's m: every change redraws the four boxes through
 * updatePasswordDots, and the fourth character is checked with TeenageModeFacade.checkPassword.
 * The activity registers itself as a TeenageModeListener in initView and unregisters in onDestroy,
 * so the facade can close it through onExit. Back presses are ignored, so the screen closes only
 * on a correct code or through onExit.
 */
package com.obsadex.play.teenage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityTeenageLockScreenBinding
import com.cssq.base.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.AgreementDialogs
import unnamed.AgreementState
import unnamed.PlayerBinder
import unnamed.span
import unnamed.toColor

class TeenageLockScreenActivity :
    BusinessBaseActivity<BaseViewModel<*>, ActivityTeenageLockScreenBinding>(),
    TeenageModeListener {
    /**
     * Nullable and assigned once in initView; every use goes through a safe call.
     */
    private var playerViewModel: PlayerViewModel? = null

    override fun getLayoutId(): Int = R.layout.activity_teenage_lock_screen

    override fun initView() {
        // ViewModelProvider scoped to this activity returns the same PlayerViewModel instance
        // while the activity's view-model store lives, including across configuration changes.
        playerViewModel =
            ViewModelProvider(this)[PlayerViewModel::class.java]

        playerViewModel?.let { PlayerBinder.bind(this, it) }
        playerViewModel?.j0()
        // Purple and Indigo pad the view with id title_bar and use dark status icons. Mint uses
        // light icons and a black navigation bar. Every other style only sets dark icons.
        if (AgreementState.isPurpleStyle() || AgreementState.isIndigoStyle()) {
            ImmersionBar.with(this)
                .titleBar(com.cssq.base.R.id.title_bar)
                .statusBarDarkFont(true)
                .init()
        } else if (AgreementState.isMintStyle()) {
            ImmersionBar.with(this, false).apply {
                statusBarDarkFont(false)
                navigationBarColorInt(Color.BLACK)
                init()
            }
        } else {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        }
        // A missing extra reads as 0. Type 0 shows the message about 40 minutes of watching; any
        // other value, such as 1, shows the message about the forbidden time period.
        val type = intent.getIntExtra("type", 0)

        getMDataBinding().d.text = when (type) {
            0 -> {
                if (AgreementState.isIndigoStyle()) {
                    // Indigo alone colours the duration differently from the surrounding text;
                    // other styles get the same sentence as plain text.
                    span {
                        span("您已累计观看") { setTextColor("#131313".toColor()) }
                        span("40分钟") { setTextColor("#6243FF".toColor()) }
                        span("，今日无法继续使用。如需继续使用，可由监护人输入密码。请合理安排时间。") {
                            setTextColor("#131313".toColor())
                        }
                    }
                } else {
                    "您已累计观看40分钟，今日无法继续使用。如需继续使用，可由监护人输入密码。请合理安排时间。"
                }
            }

            else -> "您现在正在禁止使用时间段内，无法继续使用。如需继续使用，可由监护人输入密码。请合理安排时间。"
        }

        // Focus is requested before the watcher is attached, so no text event reaches it during
        // setup.
        requestPasswordFocus()
        TeenageModeFacade.addListener(this)
        getMDataBinding().m.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is skipped. Every length is redrawn, but only a length of
                // exactly 4 is checked, so lengths 1 to 3 wait for more input.
                s?.toString()?.let { text ->
                    updatePasswordDots(text.length)
                    if (text.length == 4) {
                        if (TeenageModeFacade.checkPassword(text)) {
                            // On a correct password the facade's resumeUseTime() is called before
                            // finishing, so the unlock decision is recorded before this screen
                            // goes away.
                            TeenageModeFacade.resumeUseTime()
                            finish()
                        } else {
                            showToast("密码错误，请重新输入")
                            // Clearing the text fires this watcher again with an empty string. For
                            // example, a wrong "1234" shows the toast, then updatePasswordDots(0)
                            // resets the boxes so only the first one is highlighted.
                            getMDataBinding().m.text = null
                        }
                    }
                }
            }

            // TextWatcher requires all three callbacks; only afterTextChanged does any work.
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
        })

        // findViewById with a safe call skips the listener when the current layout has no
        // btn_customer.
        if (AgreementState.isFilledBoxStyle()) {
            getMDataBinding().root.findViewById<View>(R.id.btn_customer)?.setOnClickListener { view ->
                onCustomerClick(view)
            }
        }
        // Blue and Violet use a separate customer button id, also looked up null-safely.
        if (AgreementState.isBlueStyle() || AgreementState.isVioletStyle()) {
            getMDataBinding().root.findViewById<View>(R.id.btn_customer_mf)?.setOnClickListener { view ->
                onCustomerMfClick(view)
            }
        }
        if (AgreementState.isMintStyle()) {
            // The `as` cast throws if fv returns null or a view that is not a TextView, so Mint
            // layouts must provide a TextView with this id.
            val textView = fv(R.id.btn_customer) as TextView
            // LinkMovementMethod lets the clickable span below receive taps, and a highlight
            // colour of 0 hides the tap highlight.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = 0
            textView.text = span {
                span("忘记密码？请")
                span("联系客服") {
                    setTextColor("#FFFF4C4C".toColor())
                    setTextStyle("bold")
                    setOnClick {
                        AgreementDialogs.showCustomerQqSafeDialog(this@TeenageLockScreenActivity)
                    }
                }
            }
        }
    }

    override fun initDataObserver() = Unit

    /**
     * Empty on purpose to swallow back presses, so the lock cannot be dismissed with the back key.
     */
    override fun onBackPressed() = Unit

    override fun onExit() {
        // The toast is shown before finish(), because this activity supplies the context for it.
        showToast("已离开禁止使用时间段")
        finish()
    }

    override fun onLockChanged(isLocked: Boolean) {
        super.onLockChanged(isLocked)
    }

    private fun onCustomerClick(view: View) {
        AgreementDialogs.showCustomerQqSafeDialog(this)
    }

    private fun onCustomerMfClick(view: View) {
        AgreementDialogs.showCustomerQqSafeDialog(this)
    }

    // Masks the entered digits and highlights the box of the next digit.
    private fun updatePasswordDots(inputLength: Int) {
        // Styles are tested in this order and the first match wins; any unmatched style falls back
        // to #FF66A1.
        val selectedColor = when {
            AgreementState.isRedStyle() -> "#FF4C4C".toColor()
            AgreementState.isRoseStyle() -> "#FE2E54".toColor()
            AgreementState.isPurpleStyle() -> "#8000FF".toColor()
            AgreementState.isBlueStyle() -> "#0DB3EA".toColor()
            AgreementState.isMintStyle() -> "#FF00E3B5".toColor()
            AgreementState.isIndigoStyle() -> "#6243FF".toColor()
            AgreementState.isVioletStyle() -> "#C800FF".toColor()
            else -> "#FF66A1".toColor()
        }
        // Violet uses a lighter grey for boxes that are not highlighted.
        val grey = if (AgreementState.isVioletStyle()) "#CCCCCC".toColor() else "#D8D8D8".toColor()
        val dotText = if (AgreementState.isFilledBoxStyle() || AgreementState.isShapeBoxStyle() || AgreementState.isIndigoStyle()) "·" else "*"

        // All four characters and all four backgrounds are reset first, so each call draws from
        // scratch. For example, deleting from 3 digits to 2 clears the third dot.
        getMDataBinding().f.text = ""
        getMDataBinding().h.text = ""
        getMDataBinding().j.text = ""
        getMDataBinding().l.text = ""

        if (AgreementState.isShapeBoxStyle()) {
            getMDataBinding().e.setBackgroundResource(R.drawable.bg_teenage_password_shape_normal)
            getMDataBinding().g.setBackgroundResource(R.drawable.bg_teenage_password_shape_normal)
            getMDataBinding().i.setBackgroundResource(R.drawable.bg_teenage_password_shape_normal)
            getMDataBinding().k.setBackgroundResource(R.drawable.bg_teenage_password_shape_normal)
        } else {
            getMDataBinding().e.setBackgroundColor(grey)
            getMDataBinding().g.setBackgroundColor(grey)
            getMDataBinding().i.setBackgroundColor(grey)
            getMDataBinding().k.setBackgroundColor(grey)
        }

        // The case for length 2 shows dots in f and h. The filled-box style also colours e and g,
        // and i is marked as the next box. Each case marks the box after the last entered digit.
        when (inputLength) {
            1 -> {
                getMDataBinding().f.text = dotText
                if (AgreementState.isFilledBoxStyle()) {
                    getMDataBinding().e.setBackgroundColor(selectedColor)
                }
                if (AgreementState.isShapeBoxStyle()) {
                    getMDataBinding().g.setBackgroundResource(R.drawable.bg_teenage_password_shape_selected)
                } else {
                    getMDataBinding().g.setBackgroundColor(selectedColor)
                }
            }

            2 -> {
                getMDataBinding().f.text = dotText
                getMDataBinding().h.text = dotText
                if (AgreementState.isFilledBoxStyle()) {
                    getMDataBinding().e.setBackgroundColor(selectedColor)
                    getMDataBinding().g.setBackgroundColor(selectedColor)
                }
                if (AgreementState.isShapeBoxStyle()) {
                    getMDataBinding().i.setBackgroundResource(R.drawable.bg_teenage_password_shape_selected)
                } else {
                    getMDataBinding().i.setBackgroundColor(selectedColor)
                }
            }

            3 -> {
                getMDataBinding().f.text = dotText
                getMDataBinding().h.text = dotText
                getMDataBinding().j.text = dotText
                if (AgreementState.isFilledBoxStyle()) {
                    getMDataBinding().e.setBackgroundColor(selectedColor)
                    getMDataBinding().g.setBackgroundColor(selectedColor)
                    getMDataBinding().i.setBackgroundColor(selectedColor)
                }
                if (AgreementState.isShapeBoxStyle()) {
                    getMDataBinding().k.setBackgroundResource(R.drawable.bg_teenage_password_shape_selected)
                } else {
                    getMDataBinding().k.setBackgroundColor(selectedColor)
                }
            }

            // No next box is highlighted, because the watcher checks the code immediately at this
            // length.
            4 -> {
                getMDataBinding().f.text = dotText
                getMDataBinding().h.text = dotText
                getMDataBinding().j.text = dotText
                getMDataBinding().l.text = dotText
            }

            else -> {
                // Reached for an empty input, after a wrong code clears it, and for any length
                // above 4; it marks the first box.
                if (AgreementState.isShapeBoxStyle()) {
                    getMDataBinding().e.setBackgroundResource(R.drawable.bg_teenage_password_shape_selected)
                } else {
                    getMDataBinding().e.setBackgroundColor(selectedColor)
                }
            }
        }
    }

    private fun requestPasswordFocus() {
        getMDataBinding().m.requestFocus()
        // Focus is taken at once, but the soft keyboard is requested only after 500 ms, posted to
        // m's message queue.
        getMDataBinding().m.postDelayed({ showSoftKeyboard() }, 500L)
    }

    override fun statusBarView(): View? {
        // Only the shape-box style supplies v_status_bar from its layout; it may be null, which
        // the nullable return allows.
        return if (AgreementState.isShapeBoxStyle()) {
            getMDataBinding().root.findViewById(R.id.v_status_bar)
        } else {
            super.statusBarView()
        }
    }

    private fun showSoftKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(getMDataBinding().m, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a context that is not an
         * Activity. type chooses the message shown in initView.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, TeenageLockScreenActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in initView, so the facade keeps no reference to a
        // destroyed screen.
        TeenageModeFacade.removeListener(this)
    }
}
