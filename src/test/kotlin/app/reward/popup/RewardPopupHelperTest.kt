/*
 * Tests each RewardPopupHelper dialog on a plain Activity: the test shows a dialog, reads its
 * TextViews, clicks a button and checks the values recorded in calls and whether the dialog still
 * shows. v and text always read the latest shown dialog, so after a click that opens another
 * dialog they read the new one. click advances the main looper one second of clock so that posted
 * dismissals and follow-up dialogs have run before the asserts. accumulatedCoins, remainingTimes,
 * the reward setting and PolicyHolder's config are shared state that the tests set directly.
 */
package app.reward.popup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.channel.policy.PolicyHolder
import com.yx.bsdj.R
import com.yx.bsdj.aext.ui.withdraw.data.CashLimit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardPopupHelperTest {
    /**
     * JUnit creates a new test instance per method, so each test gets a fresh activity and an
     * empty calls list.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<Any>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun <T : View> v(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun click(id: Int) { v<View>(id).performClick(); idle() }
    private fun showing() = ShadowDialog.getLatestDialog().isShowing

    @Test
    fun preferenceReportsOneTwoOrThreeAndCloses() {
        // Each pair is a view id and the value the callback must report; skip and cancel both
        // report 3, and every round shows a fresh dialog.
        listOf(R.id.layoutMale to 1, R.id.layoutFemale to 2, R.id.btnSkip to 3, R.id.btnCancel to 3).forEach { (id, want) ->
            RewardPopupHelper.showPreferenceDialog(activity, "战神", "现言") { calls += it }
            assertEquals("战神", text(R.id.tvMale))
            assertEquals("现言", text(R.id.tvFemale))
            click(id)
            assertEquals(want, calls.last())
            assertFalse(showing())
        }
    }

    @Test
    fun welcomeAndGoldRewardCloseIntoTheirCall() {
        RewardPopupHelper.showWelcomeDialog(activity) { calls += "welcome" }
        click(R.id.btnReward)
        assertEquals(listOf<Any>("welcome"), calls)
        assertFalse(showing())
        RewardPopupHelper.showRewardDialog(activity, 500L, 30L) { calls += "gold" }
        // Both amounts are shown with a "+" prefix.
        assertEquals("+500", text(R.id.tvNum))
        assertEquals("+30", text(R.id.tvGold))
        click(R.id.btnConfirm)
        assertEquals("gold", calls.last())
        assertFalse(showing())
    }

    @Test
    fun resultPanelsShowTheirTypeTexts() {
        // Type 2 with a day count of 3 selects the title and description asserted below.
        RewardPopupHelper.showRewardDialog(activity, 80L, 2, { calls += "success" }, { calls += "closed" }, 3)
        // The success callback runs as soon as the dialog shows, before any click.
        assertEquals(listOf<Any>("success"), calls)
        assertEquals("签到成功", text(R.id.titleText))
        assertEquals("已连续签到3天，明天继续领取", text(R.id.descText))
        assertEquals("+80", text(R.id.rewardText))
        assertEquals(View.VISIBLE, v<View>(R.id.rewardText).visibility)
        click(R.id.closeText)
        assertEquals("closed", calls.last())
        assertFalse(showing())
        RewardPopupHelper.showCashResultDialog(activity, 50L, {}, { calls += "cash" })
        assertEquals("提现成功", text(R.id.titleText))
        assertEquals("+50", text(R.id.priceText))
        assertEquals(View.VISIBLE, v<View>(R.id.priceText).visibility)
        click(R.id.closeIcon)
        assertEquals("cash", calls.last())
    }

    @Test
    fun doublingContinuesInPlaceWhileTimesRemainAndFinishesAtZero() {
        // Each watched video adds 100 to accumulatedCoins, uses one remaining time and lets
        // dispatchReward pick the next step.
        val video = {
            RewardPopupHelper.accumulatedCoins += 100
            RewardPopupHelper.remainingTimes -= 1
            RewardPopupHelper.dispatchReward(activity, { calls += "result" }, { calls += "anim" })
        }
        // A setting of 2 is the number of doublings shown in the first description.
        RewardPopupHelper.setRewardSetting(RewardSetting(2))
        RewardPopupHelper.showTaskReward(activity, 100L, 20L, video) { calls += "finish" }
        assertEquals("+100", text(R.id.numText))
        assertEquals("+20", text(R.id.goldText))
        assertEquals("可连续翻倍2次", text(R.id.descText))
        click(R.id.videoButton)
        val panel = ShadowDialog.getLatestDialog()
        assertEquals("+100", text(R.id.numText))
        // After the first video the panel shows 100 and one doubling left.
        assertEquals("可继续翻倍1次", text(R.id.descText))
        click(R.id.videoButton)
        // The same dialog is updated in place rather than replaced.
        assertSame(panel, ShadowDialog.getLatestDialog())
        assertEquals("+200", text(R.id.numText))
        assertEquals("可继续翻倍0次", text(R.id.descText))
        click(R.id.videoButton)
        // With no doublings left, the next video ends in the result callback only, the finish
        // callback is not called and the panel closes.
        assertEquals(listOf<Any>("result"), calls)
        assertFalse(panel.isShowing)

        // With a setting of 1 and a gold amount of 0, one video ends in the animation callback
        // instead.
        RewardPopupHelper.setRewardSetting(RewardSetting(1))
        RewardPopupHelper.showTaskReward(activity, 100L, 0L, video) {}
        click(R.id.videoButton)
        assertEquals("anim", calls.last())
    }

    @Test
    fun withdrawTypeAsksForAChoiceThenReportsIt() {
        RewardPopupHelper.showWithdrawType(activity) { type, _ -> calls += type }
        click(R.id.btnWithdraw)
        // Withdrawing with no type chosen only toasts and reports nothing.
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast())
        assertTrue(calls.isEmpty())
        click(R.id.itemFirst)
        assertEquals(View.VISIBLE, v<View>(R.id.tip).visibility)
        click(R.id.btnWithdraw)
        click(R.id.itemSecond)
        click(R.id.btnWithdraw)
        // itemFirst reports 0 and itemSecond reports 1.
        assertEquals(listOf<Any>(0, 1), calls)
    }

    @Test
    fun unlockHidesTheCountRowUnderFreeUnlock() {
        // freeUnlock is read when the dialog is built, so it is set before each showUnlockDialog
        // call.
        PolicyHolder.instance().config().freeUnlock = true
        RewardPopupHelper.showUnlockDialog(activity, 3, 50L) { calls += it }
        assertEquals("看一段视频【免费解锁3集】", text(R.id.tvHint))
        assertEquals(View.GONE, v<View>(R.id.tvNum).visibility)
        PolicyHolder.instance().config().freeUnlock = false
        val popup = RewardPopupHelper.showUnlockDialog(activity, 3, 50L) { calls += it }
        assertEquals("看一段视频解锁3集", text(R.id.tvHint))
        assertEquals(View.VISIBLE, v<View>(R.id.numIcon).visibility)
        assertEquals("50", text(R.id.tvNum))
        click(R.id.btnUnlock)
        // The unlock callback receives the popup returned by showUnlockDialog.
        assertEquals(listOf<Any>(popup), calls)
    }

    @Test
    fun tipFinishedBoxAndLevelPopups() {
        RewardPopupHelper.showWithdrawTipDialog(activity, 2, "0.3元") { calls += "tip" }
        assertEquals("余额不足，还差0.3元，去看剧赚更多吧", text(R.id.contentText))
        click(R.id.confirmButton)
        assertFalse(showing())
        RewardPopupHelper.showPlayFinished(activity, "剧") { calls += it }
        assertEquals("《剧》播完了，您可以重新观看，或者回首页选择更多精彩短剧～", text(R.id.contentText))
        click(R.id.cancelButton)
        val box = RewardPopupHelper.showBoxReward(activity, 66L) { calls += it }
        assertEquals("66", text(R.id.numText))
        click(R.id.closeButton)
        // Cancelling the play-finished dialog reports false, and the box callback receives its own
        // popup.
        assertEquals(listOf("tip", false, box), calls)
        // Levels 1 to 4 get one row each; level 2 is marked current in row 1, and level 4 in row 3
        // shows an empty episode text.
        RewardPopupHelper.showActiveDialog(activity, 2, (1..4).map { CashLimit.LevelConf(it, it * 10) })
        val rows = v<android.view.ViewGroup>(R.id.levelContainer)
        assertEquals(4, rows.childCount)
        assertEquals("2级(当前)", (rows.getChildAt(1).findViewById<TextView>(R.id.tvLevel)).text.toString())
        assertEquals("", (rows.getChildAt(3).findViewById<TextView>(R.id.tvEpisodes)).text.toString())
    }
}
