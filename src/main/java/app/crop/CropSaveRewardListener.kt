/*
 * Passing one CropSaveState to both this listener and the ad's callback is what links them; this
 * class does no other work.
 */
package app.crop

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Marks the state saved once the reward is earned, so the ad callback runs its action.
 */
class CropSaveRewardListener(private val state: CropSaveState) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        state.saved = true
    }
}
