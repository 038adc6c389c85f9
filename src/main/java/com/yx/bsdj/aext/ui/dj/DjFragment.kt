/*
 * Plays one drama, decoded from the "drama" JSON argument, in the DPDramaWidget. initViews
 * launches four flow collectors on the view lifecycle. The widget then calls back through
 * IDPDramaListener: onPlay updates PlayerModel, the push report and the history, while isLocked
 * and onLocked gate episodes behind a rewarded ad. onFinished and back both end in
 * PlayFinishedHandler. The companion exposes private state to the package's helpers, and adPlaying
 * stays set from an ad's start until skip, cancel, failure or playUnlocked clears it.
 */
package com.yx.bsdj.aext.ui.dj

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.channel.config.AdPosIds
import app.ext.room.his.DjEpisode
import app.dj.model.DjModel
import app.mainpage.repository.MainViewModel
import app.mainpage.repository.model.VideoPushInfo
import app.page.BasePageFragment
import app.reward.popup.RewardPopupHelper
import com.bytedance.sdk.dp.DPDramaWidget
import com.bytedance.sdk.dp.IDPDramaListener
import com.google.gson.Gson
import com.yx.bsdj.R
import com.yx.bsdj.ad.dialog.AdDialog
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import com.yx.bsdj.databinding.DjBinding
import kotlinx.coroutines.launch
import lib.app.core.data.episode.EpisodeItem
import com.yx.bsdj.aext.net.model.LookVideoModel

/** The player: the drama argument in the drama widget; a locked episode opens after a watched ad. */
class DjFragment : BasePageFragment<DjBinding>(), IDPDramaListener {
    private val djModel: DjModel by viewModels()
    private val playerModel: PlayerModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private var dramaWidget: DPDramaWidget? = null
    private var currentDrama: DjData? = null
    /**
     * One-based; starts at the drama's saved episode, and is at least 1.
     */
    private var selectedIndex = 1
    /**
     * Guards the unlock popup so that repeated taps start only one ad.
     */
    private var adPlaying = false

    override fun getPageName() = "短剧详情"

    override fun getPageId() = R.id.djFragment

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DjBinding.inflate(inflater, container, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val drama = Gson().fromJson(requireArguments().getString("drama"), DjData::class.java)
        currentDrama = drama
        // A saved current of 0 opens episode 1; a saved 5 resumes at episode 5.
        selectedIndex = maxOf(drama.current, 1)
        // Each collector gets its own coroutine, which is cancelled when the view is destroyed.
        listOf(InitStateFlowCollector(this)::run, PositionFlowCollector(this)::run, ProgressFlowCollector(this)::run, MessageFlowCollector(this)::run)
            .forEach { viewLifecycleOwner.lifecycleScope.launch { it() } }
        djModel.unlockDramaId.value = drama.id
        // A new user who landed on this drama gets the new-user reward here rather than on the home page.
        if (requireArguments().getInt("fromType") == 1) djModel.newUserReward({}) {
            mainViewModel.gameMessage.value?.isRewardReceived = true
            RewardPopupHelper.showRewardDialog(hostActivity, it.cashReward.amount, it.goldReward.amount) {
                // The balances take the reward's new totals, and are set only once the popup calls
                // back.
                mainViewModel.cashAmount.value = it.cashReward.balance
                mainViewModel.goldAmount.value = it.goldReward.balance
            }
        }
    }

    /**
     * Back counts as a non-replay finish: the widget is dropped and the page navigates up.
     */
    override fun onBackPressed() = PlayFinishedHandler(this)(false)

    override fun isLocked(index: Int) = djModel.isLocked(index)

    override fun onPlay(index: Int) {
        selectedIndex = index
        playerModel.onPlay(index)
        // Runs in the fragment's scope, not the view's, and drops every value it collects.
        lifecycleScope.launch { djModel.taskVideoFlow.collect {} }
        // Each episode played is reported once (hit) and moves the drama's watch history on.
        val drama = currentDrama ?: return
        mainViewModel.videoPush.value = VideoPushInfo(drama.id.toString(), index, drama.name)
        mainViewModel.addHData(DjEpisode(djId = drama.id.toString(), data = drama.copy(current = index), updateTime = System.currentTimeMillis()))
    }

    override fun onFinished() {
        RewardPopupHelper.showPlayFinished(hostActivity, currentDrama?.name ?: "", PlayFinishedHandler(this))
    }

    /** Offers to unlock the held episode and the next ones up to [UNLOCK_COUNT] for a watched ad. */
    override fun onLocked(index: Int, callback: IDPDramaListener.Callback) {
        // Without a widget there is no total, and the lock request gets no answer.
        val total = dramaWidget?.total ?: return
        // Episodes are 1-based, so total + 1 caps the range. Index 9 of 10 gives 9 and 10, and
        // index 4 of 20 gives 4, 5 and 6; each is kept only if it is still locked.
        val unlockList = (index until minOf(index + UNLOCK_COUNT, total + 1)).filter(djModel::isLocked)
        RewardPopupHelper.showUnlockDialog(hostActivity, unlockList.size, mainViewModel.coinBalance().value) { popup ->
            if (adPlaying) return@showUnlockDialog
            // Set before the ad is built, so a tap while the ad loads is ignored.
            adPlaying = true
            AdDialog.create(hostActivity, "解锁看广告", 0, AdPosIds.posThird) { ecpm ->
                mainViewModel.receiveVideoReward(ecpm, "unlock", true, false, AdFailedAction(this, popup)) {
                    LookVideoFlowCollector(this@DjFragment, unlockList, popup, callback, index)(this, it)
                }
            }.apply {
                setOnFailed(AdFailedAction(this@DjFragment, popup))
                // A skip or cancel unlocks nothing, but frees the guard for another try.
                setOnSkipped { adPlaying = false }
                setOnCancel { adPlaying = false }
            }.show("")
        }
    }

    companion object {
        /**
         * The number of episodes one ad can unlock, counting the one requested.
         */
        const val UNLOCK_COUNT = 3

        fun djModel(fragment: DjFragment) = fragment.djModel

        fun playerModel(fragment: DjFragment) = fragment.playerModel

        fun binding(fragment: DjFragment) = fragment.binding

        fun dramaWidget(fragment: DjFragment) = fragment.dramaWidget

        fun currentDrama(fragment: DjFragment) = fragment.currentDrama

        fun selectedIndex(fragment: DjFragment) = fragment.selectedIndex

        fun resetAdState(fragment: DjFragment) {
            fragment.adPlaying = false
        }

        /** Shows the drama in the widget (made on the first call) at the selected episode. */
        fun refreshDrama(fragment: DjFragment) {
            val drama = fragment.currentDrama ?: return
            val widget = fragment.dramaWidget ?: DPDramaWidget(fragment.requireContext(), drama.name, drama.total, fragment).also {
                it.onEpisodeSelect = { index -> EpisodeSelectHandler(fragment)(EpisodeItem(index)) }
                fragment.binding.dramaContainer.addView(it)
                // The bar's max is the episode count, so its progress values are episode indexes.
                fragment.binding.playerController.max = drama.total
                fragment.dramaWidget = it
            }
            widget.setCurrentDramaIndex(fragment.selectedIndex)
        }

        /** The unlocked episodes are marked, the ad's red bag shows in the balance, and the held episode plays on. */
        fun playUnlocked(fragment: DjFragment, callback: IDPDramaListener.Callback, unlockList: List<Int>, data: LookVideoModel, index: Int) {
            fragment.djModel.addUnlockedNumbers(unlockList)
            fragment.adPlaying = false
            // The red bag's new total replaces the balance rather than being added to it.
            fragment.mainViewModel.coinBalance().value = data.redBagDetail().total()
            callback.playOn()
        }

        fun finishPlayback(fragment: DjFragment) {
            // Clearing the field makes the next refreshDrama build a fresh widget.
            fragment.binding.dramaContainer.removeAllViews()
            fragment.dramaWidget = null
        }
    }
}
