package com.obsadex.play.ui.search

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import com.obsadex.play.databinding.ActivitySearchBinding
import com.obsadex.play.ui.search.fragment.SearchRecommendFragment
import com.obsadex.play.ui.search.fragment.SearchResultFragment
import com.obsadex.play.ui.search.viewmodel.SearchActivityViewModel
import com.cssq.base.base.AdBaseActivity
import com.whcy.musicfree.R

/**
 * 搜索: the keyword box over the search history (SearchRecommendFragment) or over the results of
 * the last search (SearchResultFragment). A search is kept in the history and shows its results;
 * back from the results shows the history again. An empty box searches nothing.
 */
class SearchActivity : AdBaseActivity<SearchActivityViewModel, ActivitySearchBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun initView() {
        with(mDataBinding) {
            ivBack.setOnClickListener { finish() }
            tvSearch.setOnClickListener { searchInput() }
            // The search key of the keyboard, or a hardware Enter (on its press, not its release).
            etSearch.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                ) {
                    searchInput()
                    true
                } else {
                    false
                }
            }
        }
        // After recreation the manager has already restored a fragment here; adding another would
        // stack a second history page.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, SearchRecommendFragment.newInstance())
                .commit()
        }
    }

    private fun searchInput() {
        val keyword = mDataBinding.etSearch.text.toString()
        // Whitespace alone is not empty, so it is still searched.
        if (keyword.isNotEmpty()) {
            doSearch(keyword)
        }
    }

    /**
     * Searches [keyword]: it goes into the box and the history, and its results replace what the
     * screen shows (a former result page is dropped, so back always leads to the history).
     */
    fun doSearch(keyword: String) {
        // Set here because callers other than the box may pass the word; the cursor goes after its
        // last character.
        mDataBinding.etSearch.setText(keyword)
        mDataBinding.etSearch.setSelection(keyword.length)
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(mDataBinding.etSearch.windowToken, 0)
        mViewModel.saveSearchHistory(keyword)
        // Drops any former result page first, so however many searches run, the back stack holds
        // at most one and back returns to the history.
        supportFragmentManager.popBackStackImmediate(RESULT, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // replace puts the results over the history, which the back stack entry brings back.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, SearchResultFragment.newInstance(keyword))
            .addToBackStack(RESULT)
            .commit()
    }

    companion object {
        private const val RESULT = "result"

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
