// Stand-in for the phone operator's ringback-tone ordering service, which can't be reached from
// here: like the ad stand-ins, it answers every order at once, that the line has no such service.
package crbt

import android.content.Context

object RingbackToneService {
    /** Orders musicId as the caller's ringback tone; answer(ok, message) is called at once. */
    fun order(context: Context, musicId: String, answer: (Boolean, String) -> Unit) {
        if (musicId.isEmpty()) answer(false, "未找到歌曲") else answer(false, "当前号码暂未开通彩铃业务")
    }
}
