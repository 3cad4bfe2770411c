package com.obsadex.play.ui.search.fragment

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import com.obsadex.play.databinding.FragmentSearchBinding
import com.obsadex.play.ui.search.viewmodel.SearchActivityViewModel
import com.cssq.base.base.AdBaseLazyFragment
import com.whcy.musicfree.R

/**
 * The search tab: the keyword box over the search history or over the results of the last
 * search, as SearchActivity shows them. The history's words search through searchKeyword; back
 * from the results shows the history again.
 */
class SearchFragment : AdBaseLazyFragment<SearchActivityViewModel, FragmentSearchBinding>() {

    /** Enabled while results show: back then goes to the history instead of leaving. */
    private val backToHistory = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showHistory()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_search

    override fun initView() {
        with(mDataBinding) {
            tvSearch.setOnClickListener { searchInput() }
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
        // Tied to the view's lifecycle, so the callback is removed with the view and added again
        // when it is rebuilt.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backToHistory)
        // Always starts on the history, with back left to the activity.
        showHistory()
    }

    private fun searchInput() {
        val keyword = mDataBinding.etSearch.text.toString()
        if (keyword.isNotEmpty()) {
            searchKeyword(keyword)
        }
    }

    private fun showHistory() {
        // Disabled first so back from the history leaves the screen instead of rebuilding it.
        backToHistory.isEnabled = false
        val history = SearchRecommendFragment.newInstance()
        history.setFromFragment(this)
        childFragmentManager.beginTransaction().replace(R.id.fl_container, history).commit()
    }

    /** Searches [keyword]: it goes into the box and the history, and its results show. */
    fun searchKeyword(keyword: String) {
        mDataBinding.etSearch.setText(keyword)
        mDataBinding.etSearch.setSelection(keyword.length)
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(mDataBinding.etSearch.windowToken, 0)
        mViewModel.saveSearchHistory(keyword)
        // Replaced without a back stack entry; back is handled by backToHistory instead, which
        // shows a fresh history page.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_container, SearchResultFragment.newInstance(keyword))
            .commit()
        // Enabled only once results show, so back goes to the history from here on.
        backToHistory.isEnabled = true
    }

    companion object {
        fun newInstance() = SearchFragment()
    }
}
