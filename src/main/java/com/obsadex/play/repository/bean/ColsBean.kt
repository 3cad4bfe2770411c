package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * A column of a video category. No caller reads a field of it and no endpoint sends it.
 */
@Keep
class ColsBean
