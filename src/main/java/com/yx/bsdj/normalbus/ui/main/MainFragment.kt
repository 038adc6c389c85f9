/*
 * Shows one of two child pages in a single container, keyed by the page indices 0 (home) and 3
 * (task) that are stored as tab tags. A tab selection hides every child fragment, then shows the
 * chosen page or adds it on first use. The chosen index is also written to the activity-scoped
 * MainViewModel. Collecting that same mainTabIndex lets any writer of the shared view model select
 * the matching tab. A tagged event opens the withdraw-type popup and passes the picked type on to
 * the view model.
 */
package com.yx.bsdj.normalbus.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.mainpage.repository.MainViewModel
import app.reward.popup.RewardPopupHelper
import app.utils.widget.popup.PopupDialog
import com.android.base.bus.channel.receiveTag
import app.home.DJMain2Fragment
import com.google.android.material.tabs.TabLayout
import com.yx.bsdj.R
import kotlinx.coroutines.launch
import reward.task.TaskFragment

/** The start destination: the home page at tab 0 and the task page at tab 3. */
class MainFragment : Fragment(R.layout.fragment_main) {
    /**
     * Keys are page indices and values are title resources; linkedMapOf keeps insertion order, so
     * home comes before task.
     */
    private val pages = linkedMapOf(0 to R.string.tab_home, 3 to R.string.tab_task)
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Any index other than 0 builds the task page, so 3, or any unexpected index, yields
     * TaskFragment.
     */
    private fun createPage(index: Int): Fragment = if (index == 0) DJMain2Fragment.createFragment() else TaskFragment.newInstance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabs = view.findViewById<TabLayout>(R.id.mainTabs)
        // Tabs are added unselected, so no selection fires before the listener exists; the tag
        // holds the page index, not the tab position.
        pages.forEach { (index, title) -> tabs.addTab(tabs.newTab().setText(title).setTag(index), false) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.tag as Int)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selecting only after the listener is attached makes showPage(0) run and add the home
        // page.
        tabs.getTabAt(0)?.select()
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted index must equal a tab tag (0 or 3), since first throws when none
            // matches. Selecting the current tab goes to onTabReselected, which does nothing, so
            // the value written back in showPage starts no loop.
            viewModel.mainTabIndex.collect { index -> (0 until tabs.tabCount).mapNotNull(tabs::getTabAt).first { it.tag == index }.select() }
        }
        // On this tagged event, the withdraw-type popup opens; the picked type goes to
        // pushSelectCash, whose callback dismisses the popup.
        viewLifecycleOwner.receiveTag("EVENT_SHOW_SELECT_CASH") {
            RewardPopupHelper.showWithdrawType(requireActivity()) { type, popup -> viewModel.pushSelectCash(type) { PopupDialog.dismiss(popup) } }
        }
    }

    /**
     * Each page is created once under the tag "tab<index>" and keeps its state while hidden,
     * because later selections only show it.
     */
    private fun showPage(index: Int) {
        val tag = "tab$index"
        viewModel.mainTabIndex.value = index
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { transaction.hide(it) }
        val page = childFragmentManager.findFragmentByTag(tag)
        if (page == null) transaction.add(R.id.mainContent, createPage(index), tag) else transaction.show(page)
        // commitNow applies the change synchronously, so the next findFragmentByTag already sees a
        // page that was just added.
        transaction.commitNow()
    }
}
