/*
 * Dialog content for the reward-video wait tip: createView inflates the binding and returns its
 * root, then onViewCreated fills in the tip text with the cached business id.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import com.obsadex.play.databinding.DialogRewardVideoTipBinding
import com.hncj.android.ad.repository.localcache.AdConfigCache

class RewardTipDialogView : DialogContent {

    private lateinit var binding: DialogRewardVideoTipBinding

    override fun createView(layoutInflater: LayoutInflater): View {
        // binding is lateinit, so onViewCreated must run after this call or it throws.
        this.binding = DialogRewardVideoTipBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View) {
        binding.tvTip.text = "奖励申请中(${AdConfigCache.businessId})...请勿退出"
    }
}
