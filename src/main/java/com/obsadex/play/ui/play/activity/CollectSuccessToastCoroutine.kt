/*
 * Shows a short toast confirming a successful collection, nothing else.
 */
package com.obsadex.play.ui.play.activity

import com.cssq.base.util.ToastUtil

/** 提示收藏成功。 */
internal suspend fun collectSuccessToastCoroutine() {
    ToastUtil.showShort("收藏成功")
}
