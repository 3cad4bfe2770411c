package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * information/getInfoList answers a bare array of items.
 */
@Keep
class NewsBean : ArrayList<NewsBeanItem>()
