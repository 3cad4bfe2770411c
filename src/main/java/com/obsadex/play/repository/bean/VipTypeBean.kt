package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * A membership plan. No caller reads a field of it and no endpoint sends it.
 */
@Keep
class VipTypeBean
