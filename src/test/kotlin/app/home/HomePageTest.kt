/*
 * End-to-end Robolectric tests of the home tab: the real MainActivity runs against BackendStandIn,
 * and the tests cover the first-run preference dialog, category tabs and drama cards, load-more
 * and refresh, the new-user reward and withdraw-type flow, loading after SDK init and a history
 * event, returning from the player, and opening a drama. open stores the preference type before
 * launching, because the page reads it at start. waitUntil advances the main looper clock in steps
 * and sleeps between them so work on other threads can finish. cards lays out the list at a fixed
 * large size so its holders exist without a screen.
 */
package app.home

import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.dj.holder.DjCardHolder
import app.home.fragment.HomePageFragment
import app.home.model.DjArgsMapper
import app.mainpage.repository.MainViewModel
import app.tracker.EventTracker
import backend.BackendStandIn
import com.android.base.bus.channel.events
import com.android.base.bus.channel.sendEvent
import com.bytedance.sdk.dp.DPSdk
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.yx.bsdj.MainActivity
import com.yx.bsdj.R
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import com.yx.bsdj.normalbus.ui.main.MainFragmentDirections
import com.yx.bsdj.sdk.event.SdkInitEvent
import modules.app.main.ui.common.config.TitleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    /**
     * Set by open; host, page lookups and the popup filter all need open to have run first.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        BackendStandIn.start()
        // Clearing users makes every test start as a new user; the reward test relies on the
        // backend then holding a single user.
        BackendStandIn.users.clear()
    }

    /**
     * Each round advances the main looper clock by 50 ms and then checks; runCatching turns a
     * condition that throws (a missing view, a null !!, an empty first) into false. After 500
     * rounds the test fails.
     */
    private fun waitUntil(what: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (runCatching(what).getOrDefault(false)) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun open(type: Int): DJMain2Fragment {
        TitleConfig.setPreferenceType(type)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab fragments live in the child manager of the nav host's primary fragment; the first
        // tab has the tag "tab0".
        return host().childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("tab0") as DJMain2Fragment
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment

    /**
     * Depth-first in child order, collecting the full text of every TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * in compares whole strings, so only a dialog with a TextView holding exactly this text
     * matches; the last showing one is taken.
     */
    private fun dialogWith(text: String) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in texts(it.window!!.decorView) }

    /**
     * Several HomePageFragments can exist, one per tab; the resumed one belongs to the selected
     * tab.
     */
    private fun page(home: DJMain2Fragment) = home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>().first { it.isResumed }

    private fun cards(home: DJMain2Fragment): List<String> {
        val list = page(home).binding.recyclerView
        // Measuring and laying out at 1080 by 20000 px makes the RecyclerView bind as many items
        // as fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // Holders other than DjCardHolder are dropped, so only drama cards are counted.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<DjCardHolder>()
            .map { texts(it.itemView).joinToString("|") }
    }

    @Test
    fun firstRunAsksPreferenceThenListsCategoriesAndDramas() {
        val home = open(0)
        waitUntil { dialogWith("战神、逆袭、赘婿") != null }
        dialogWith("战神、逆袭、赘婿")!!.findViewById<View>(R.id.layoutMale).performClick()
        // Tapping layoutMale stores preference type 1.
        assertEquals(1, TitleConfig.getPreferenceType())
        waitUntil { home.binding.tabLayout.tabCount == 4 }
        val tabs = (0 until 4).map { home.binding.tabLayout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_title).text }
        assertEquals(listOf("推荐", "都市", "逆袭", "古言"), tabs)
        waitUntil { cards(home).isNotEmpty() }
        // Each card must show its episode count in one of the two formats.
        assertTrue(cards(home).all { Regex("(更新至\\d+集|\\d+集全)").containsMatchIn(it) })

        val adapter = page(home).binding.recyclerView.adapter!!
        val count = adapter.itemCount
        var inserted = 0
        // Counting insertions shows that load-more appends items instead of replacing the list.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        page(home).binding.refreshLayout.autoLoadMore()
        waitUntil { adapter.itemCount > count }
        // Load-more adds PAGE_SIZE + 1 items but only PAGE_SIZE cards, so one extra non-card item
        // comes with it: with a PAGE_SIZE of 10, 11 items are inserted and 20 cards show.
        assertEquals(count + ListViewModel.PAGE_SIZE + 1, adapter.itemCount)
        assertEquals(ListViewModel.PAGE_SIZE + 1, inserted)
        assertEquals(2 * ListViewModel.PAGE_SIZE, cards(home).size)
        // A refresh starts only once the load-more state is back to None; autoRefresh returns true
        // when it starts.
        waitUntil { page(home).binding.refreshLayout.state == RefreshState.None }
        assertTrue(page(home).binding.refreshLayout.autoRefresh())
        // The refresh replaces the list, bringing the count back to its value before the load.
        waitUntil { adapter.itemCount == count }
    }

    @Test
    fun storedPreferenceSkipsTheDialog() {
        val home = open(2)
        waitUntil { home.binding.tabLayout.tabCount == 4 }
        // With preference 2 already stored, the preference dialog never appears.
        assertNull(dialogWith("战神、逆袭、赘婿"))
    }

    @Test
    fun newUserSeesWelcomeThenRewardTheBalancesAfterTheFlightThenPicksAWithdrawType() {
        // Preference 1 is stored, so a new user gets the welcome dialog with btnReward instead of
        // the preference dialog.
        val home = open(1)
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.btnReward) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.btnReward).performClick()
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.btnConfirm) != null } }
        val reward = ShadowDialog.getShownDialogs().last { it.isShowing }
        val user = BackendStandIn.users.values.single()
        // The reward dialog shows the backend user's money with a "+" prefix.
        assertTrue("+${user.money}" in texts(reward.window!!.decorView))
        // The balance still reads 0 while the reward dialog is open; it changes only after
        // confirming.
        assertEquals("0", home.binding.topBar.mBind.balanceText.text.toString())
        reward.findViewById<View>(R.id.btnConfirm).performClick()
        // After confirming, the balance text reaches the user's redBag and the gold text shows
        // money.
        waitUntil { home.binding.topBar.mBind.balanceText.text.toString() == user.redBag.toString() }
        assertEquals(user.money.toString(), home.binding.topBar.mBind.goldText.text.toString())

        // Activities of earlier tests stay alive with their receivers: only this one's dialogs count.
        val popup = { id: Int -> ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (it.context as ContextWrapper).baseContext === activity && it.findViewById<View>(id) != null } }
        waitUntil { popup(R.id.btnWithdraw) != null }
        val select = popup(R.id.btnWithdraw)!!
        // The second item is type 1 at the backend, and the select dialog must close.
        select.findViewById<View>(R.id.itemSecond).performClick()
        select.findViewById<View>(R.id.btnWithdraw).performClick()
        waitUntil { user.withdrawInfo?.type == 1 && !select.isShowing }
        // The chosen type reaches the held message, which the page handles again: no popup comes back and the tabs stay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After two seconds of clock, neither the withdraw nor the reward popup has been shown
        // again.
        assertNull(popup(R.id.btnWithdraw) ?: popup(R.id.btnReward))
        assertEquals(4, home.binding.tabLayout.tabCount)
    }

    @Test
    fun historyBeforeAnyListLoadsTheList() {
        // The SDK is initialised with null before the page opens and with the activity only after
        // the history event; the list stays empty until then.
        DPSdk.init(null)
        val home = open(2)
        // rootView enabled is the sign that the page is ready for events.
        waitUntil { home.rootView.isEnabled }
        sendEvent(SdkInitEvent(true))
        waitUntil { page(home).binding.recyclerView.adapter != null }
        // The user has gone to another category and back to 推荐, whose list failed to load.
        home.binding.tabLayout.getTabAt(1)!!.select()
        home.binding.tabLayout.getTabAt(0)!!.select()
        waitUntil { page(home).binding.recyclerView.adapter!!.itemCount == 0 }
        // The history event is posted while the selected tab's list is still empty.
        EventTracker.post("EVENT_HISTORY")
        DPSdk.init(activity)
        waitUntil { cards(home).isNotEmpty() }
    }

    @Test
    fun returningFromThePlayerKeepsOneSetOfReceiversAndShowsThePage() {
        val home = open(2)
        waitUntil { cards(home).isNotEmpty() }
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        // Subscription counts are taken before leaving so they can be compared after coming back.
        val receivers = events.subscriptionCount.value
        val balanceCollectors = main.cashAmount.subscriptionCount.value
        host().navController.navigate(MainFragmentDirections.actionMainFragmentToDj(DjArgsMapper.toArgs(DjData(7001, "逆袭", total = 8))))
        waitUntil { host().navController.currentDestination?.id == R.id.djFragment }
        // Going back recreates the home page's views, which must not add a second set of
        // collectors.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { cards(home).isNotEmpty() }
        assertEquals(receivers, events.subscriptionCount.value)
        assertEquals(balanceCollectors, main.cashAmount.subscriptionCount.value)
        assertTrue(home.rootView.isEnabled)
    }

    @Test
    fun tappingADramaOpensThePlayer() {
        val home = open(1)
        waitUntil { cards(home).isNotEmpty() }
        val list = page(home).binding.recyclerView
        val card = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<DjCardHolder>().first()
        card.itemView.performClick()
        waitUntil { host().navController.currentDestination?.id == R.id.djFragment }
        val title = card.itemView.findViewById<TextView>(R.id.title).text.toString()
        // The drama argument passed to the player contains the title shown on the tapped card.
        assertTrue(host().navController.currentBackStackEntry!!.arguments!!.getString("drama")!!.contains(title))
    }
}
