package com.obsadex.play.ui

import androidx.lifecycle.LiveData
import com.obsadex.play.repository.bean.NewsBean
import com.obsadex.play.ui.search.viewmodel.NewsFragmentViewModel

/*
 * NewsFragment's names for NewsFragmentViewModel's loaders and lists: news is infoType 3, hot news
 * (the eight titles) is the view model's music news, infoType 2. The lists only ever receive a
 * server answer, never null.
 */
@Suppress("UNCHECKED_CAST")
internal fun NewsFragmentViewModel.getNewsData() = newsData as LiveData<NewsBean>

@Suppress("UNCHECKED_CAST")
internal fun NewsFragmentViewModel.getHotNewsData() = musicNewsData as LiveData<NewsBean>

@Suppress("UNCHECKED_CAST")
internal fun NewsFragmentViewModel.getBannerData() = bannerData as LiveData<NewsBean>

internal fun NewsFragmentViewModel.loadBanner() = getBanner()

internal fun NewsFragmentViewModel.loadNews() = getNews()

internal fun NewsFragmentViewModel.loadHotNews() = getMusicNews()
