package com.obsadex.play.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.databinding.FragmentDemoBinding
import com.whcy.musicfree.R
import org.robolectric.Robolectric

/** An ad-showing activity that hosts one tab fragment, as MainActivity's pager does. */
class TabHostActivity : AdBaseActivity<BaseViewModel<*>, FragmentDemoBinding>() {
    override fun getLayoutId() = R.layout.fragment_demo
    override fun initView() {}
}

/**
 * The host activity is fully set up first. commitNow then adds the fragment synchronously, so its
 * view exists when this returns.
 */
fun <F : Fragment> hostTab(fragment: F): F {
    val activity = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** Lays the list out at a phone's size and clicks its row at position. */
fun RecyclerView.clickRow(position: Int) {
    // An unlaid-out RecyclerView has no view holders, and the !! would throw. Rows beyond the 1920
    // px height also stay unbound.
    measure(1080, 1920)
    layout(0, 0, 1080, 1920)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
