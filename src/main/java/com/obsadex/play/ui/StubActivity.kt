/*
 * Hosts any fragment named by a class-name string. start puts the name under "clazz" and lets the
 * caller fill extra arguments. onCreate builds the fragment with FragmentFactory, gives it the
 * extras and places it in fragment_container. The activity finishes when the view model's
 * closeSignal emits.
 */
package com.obsadex.play.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityStubBinding
import com.whcy.musicfree.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.FragmentFactory

class StubActivity : BusinessBaseActivity<StubViewModel, ActivityStubBinding>() {

    companion object {
        fun start(context: Context, clazzName: String, initBundle: ((Bundle) -> Unit)? = null) {
            val launchIntent = Intent(context, StubActivity::class.java)
            launchIntent.putExtra("clazz", clazzName)
            // With no initBundle, the intent carries only the "clazz" extra.
            initBundle?.let {
                val bundle = Bundle()
                it(bundle)
                launchIntent.putExtras(bundle)
            }
            context.startActivity(launchIntent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stub
    }

    override fun initView() {

    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            // Any emission finishes the activity; the collector runs in lifecycleScope, so it
            // stops when the activity is destroyed.
            mViewModel.closeSignal.collectLatest {
                this@StubActivity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val clazzName = intent.getStringExtra("clazz") ?: ""
        // On recreation the fragment manager restores the fragment itself, so a second one is
        // added only on first creation. An empty or missing class name adds no fragment.
        if (savedInstanceState == null && clazzName.isNotEmpty()) {
            val extras = intent.extras
            // The extras include the "clazz" entry, so both the saved init args and the fragment
            // arguments hold it.
            mViewModel.saveInitArgs(extras)
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = FragmentFactory.createFragment(clazzName)
            extras?.let {
                fragment.arguments = extras
            }
            // The class name doubles as the fragment tag, so the fragment can be found again by
            // that name.
            transaction.replace(com.cssq.base.R.id.fragment_container, fragment, clazzName)
            // Allowing state loss lets the commit go through even if the state has already been
            // saved.
            transaction.commitAllowingStateLoss()
        }
    }

}
