/*
 * Supplies a fixed list of fragments and titles to a ViewPager. Only the current page is resumed;
 * the others stay capped at STARTED.
 */
package app.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The home page's category pages with their tab titles. */
class TabPagerAdapter(fm: FragmentManager, private val pages: List<Fragment>, private val titles: List<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = pages.size
    override fun getItem(position: Int) = pages[position]
    /**
     * titles must have an entry for every page index.
     */
    override fun getPageTitle(position: Int) = titles[position]
}
