/*
 * Updates the ivLike label only when AgreementState.isAgreed() returns true and the view is found,
 * then always shows the success toast.
 */
package com.obsadex.play.ui.play.activity

import android.widget.TextView
import com.cssq.base.util.ToastUtil
import com.whcy.musicfree.R
import unnamed.AgreementState

/**
 * 收藏成功后更新按钮文字并提示。
 */
internal suspend fun showLikeSuccessCoroutine(activity: PlayMusicActivity) {
    if (AgreementState.isAgreed()) {
        activity.findViewById<TextView>(R.id.ivLike)?.text = "取消收藏"
    }
    ToastUtil.showShort("收藏成功")
}
