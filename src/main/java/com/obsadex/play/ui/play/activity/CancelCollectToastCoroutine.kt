/*
 * Shows a short toast confirming a cancelled collection, nothing else.
 */
package com.obsadex.play.ui.play.activity

import com.cssq.base.util.ToastUtil

/** 提示取消收藏成功。 */
internal suspend fun cancelCollectToastCoroutine() {
    ToastUtil.showShort("取消收藏成功")
}
