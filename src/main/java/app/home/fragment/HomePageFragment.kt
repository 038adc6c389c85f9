/*
 * Shows one category's feed of drama items in a three-column grid with pull-to-refresh and
 * load-more, using a fragment-scoped ListViewModel for paging and a MainViewModel shared with the
 * activity for tabs, episodes and recommend ids. Once the view is started, setupPage,
 * setupListeners and initTags run in order, and loadData starts collecting the list model's flows.
 * Rows from those flows go into homeDatas, the same list the adapter was built on, so each change
 * to it is followed by an adapter notify call. Scroll handling, tab events and the history event
 * act only when this page's category is the shared current tab.
 */
package app.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yx.bsdj.R
import com.android.base.ext.NavHelper
import app.common.paging.LoadState
import app.databinding.FragmentHomeBinding
import app.home.ListViewModel
import app.home.adapter.HomeAdapter
import app.home.model.DjArgsMapper
import app.ext.room.his.DjEpisode
import app.home.model.ListLoadState
import app.home.model.DjItemData
import logging.Logger
import com.yx.bsdj.normalbus.ui.main.MainFragmentDirections
import app.mainpage.repository.MainViewModel
import app.mainpage.repository.RuleValidator
import app.page.BasePageFragment
import app.tracker.EventTracker
import common.store.AdIdRepository
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlin.random.Random

/**
 * 首页页面
 */
class HomePageFragment : BasePageFragment<FragmentHomeBinding>() {

    /**
     * Shared with the activity, so every category page reads and writes the same currentTab,
     * scrollState and episodes.
     */
    private val djViewModel by activityViewModels<MainViewModel>()

    // ============ 状态变量 ============
    private val listViewModel by viewModels<ListViewModel>()
    /**
     * Owned by this fragment but held by the adapter by reference; it is changed only in the
     * collectors and the history handler, each followed by a notify call.
     */
    private val homeDatas = ArrayList<DjItemData>()
    private val adapter: HomeAdapter by lazy { HomeAdapter(homeDatas) }
    /**
     * Stays empty until setupPage reads the argument.
     */
    private var category: String = ""
    private val pageName = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Falls back to an empty tab map and tab 1 when the shared game message is still null.
        listViewModel.tabCounts.value =
            djViewModel.gameMessage.value?.tabMap ?: emptyMap()
        listViewModel.selectedTab.value = djViewModel.gameMessage.value?.defaultTab ?: 1
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            setupPage()
            setupListeners()
            initTags()
        }
        // loadData's collectors suspend for as long as the view lives, so it runs in its own
        // coroutine.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            loadData()
        }
    }

    override fun getPageName() = this.pageName

    override fun getPageId(): Int = R.id.mainFragment

    /**
     * 获取ID
     */
    private fun getRecommendId(): Long {
        // Returns a non-zero id only on the recommend tab with source type 1. Every "csj" is
        // stripped before the rule check, so "csj123" is checked and converted as "123"; an id
        // failing the check yields 0.
        if (isRecommendTab() && AdIdRepository.sourceType() == 1) {
            val adId = djViewModel.firstRecommendId
            if (adId.isNotEmpty()) {
                if (adId.contains("csj")) {
                    val id = adId.replace("csj", "")
                    if (RuleValidator.isValid(id)) {
                        return RuleValidator.toId(id)
                    }
                } else {
                    if (RuleValidator.isValid(adId)) {
                        return RuleValidator.toId(adId)
                    }
                }
            }
        }
        return 0L
    }

    /**
     * 获取随机页码
     */
    private fun getRandomPage(): Int {
        // The upper bound is exclusive, so the +1 makes both ends reachable: a range of [1, 5]
        // picks from 1 through 5. With no game message the page is 2.
        return if (djViewModel.gameMessage.value != null) {
            Random.nextInt(
                djViewModel.gameMessage.value!!.randomRange[0].toInt(),
                djViewModel.gameMessage.value!!.randomRange[1].toInt() + 1
            )
        } else {
            2
        }
    }

    /**
     * 设置监听器
     */
    private fun setupListeners() {
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the visible category writes the shared scroll state; second becomes true
                // when the list cannot scroll up, that is, when it is at the top. copy keeps the
                // other field.
                if (isCurrentCategory()) {
                    djViewModel.scrollState.value = djViewModel.scrollState.value.copy(second = !binding.recyclerView.canScrollVertically(-1))
                }
            }
        })
    }

    /**
     * 初始化Tag监听
     */
    private fun initTags() {
        EventTracker.observe(viewLifecycleOwner, arrayOf(
            "EVENT_HOMEPAGE_TOP"
        )) { _, _ ->
            if (isCurrentCategory()) {
                // The top event from elsewhere scrolls only the visible category back to its first
                // row.
                binding.recyclerView.scrollToPosition(0)
            }
        }

        /**
         * 历史记录
         */
        EventTracker.observe(viewLifecycleOwner, arrayOf(
            "EVENT_HISTORY"
        )) { _, _ ->
            if (isCurrentCategory() && isRecommendTab()) {
                val item = homeDatas.firstOrNull()

                // For a history first item, the history list plus one placeholder entry is placed
                // into that item and only row 0 is redrawn. Any other type, or no list yet, reloads
                // the whole list from a new random page.
                if (item?.type == HomeAdapter.TYPE_HISTORY) {
                    val episodes = ArrayList<DjEpisode>()
                    episodes.addAll(djViewModel.episodes)
                    episodes.add(DjEpisode(0, "", DjData()))

                    item.content.episodes = episodes
                    adapter.notifyItemChanged(0)
                } else {
                    Logger.d(logTag, "获取历史记录==" + djViewModel.episodes.size)
                    listViewModel.episodes.value = djViewModel.episodes
                    // A new random page is set before refresh so the reload starts from a
                    // different page.
                    listViewModel.pageIndex.value = getRandomPage()
                    listViewModel.refresh()
                }
            }
        }
    }

    /**
     * 判断当前分类
     */
    private fun isCurrentCategory(): Boolean {
        // indexOf gives -1 for a category not in the shared list, which then matches only if
        // currentTab is also -1.
        val categoryIndex = djViewModel.categories.indexOf(category)

        return djViewModel.currentTab.value == categoryIndex
    }

    /**
     * 是否为推荐分类
     */
    private fun isRecommendTab(): Boolean {
        // A substring match, so any category name containing the text counts as the recommend tab.
        return category.contains("推荐")
    }

    /**
     * 设置页面
     */
    private fun setupPage() {
        // Reads the key written by newInstance.
        category = arguments?.getString("category") ?: ""

        adapter.onRequestPage = {

            djViewModel.reloadPage()
        }

        adapter.onEpisodeClick = {
        }
        // If the shared model holds a record for this drama id, its current progress is copied
        // into the item before it is mapped to navigation args, so playback opens where the user
        // left off; the navigation is sent with flag 1.
        adapter.onDramaClick = {

            var episodes = djViewModel.findEpisode(it.id)
            if (episodes != null) {
                it.current = episodes.data.current
            }
            val arg = DjArgsMapper.toArgs(it)
            NavHelper.findNavController(this, getPageId())?.navigate(
                MainFragmentDirections.actionMainFragmentToDj(arg).setFlag(1)
            )
        }
        // A category picked inside the adapter replaces the one the list model loads.
        adapter.onCategorySelected = {
            Logger.d(logTag, "selectedTabListener catogory = $it")
            listViewModel.categoryLive.value = it
        }
        val gridLayoutManager = GridLayoutManager(mContext, 3).apply {
            spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        // A card takes one of the three spans, so three such items share a
                        // row. Every other type takes the full width.
                        return if (adapter.getItemViewType(position) == HomeAdapter.TYPE_CARD) 1 else 3
                    }
                }
        }

        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter

        // Ids are converted and cut into batches of 50 using the one-based count k: 120 ids give
        // batches of 50, 50 and 20, and a remainder under 50 forms the last batch. Category ids
        // are converted without the validity check that the other-sex ids get.
        if (djViewModel.recommendIdsByCategory.containsKey(category)) {
            djViewModel.recommendIdsByCategory[category]?.let {
                val recommendIds = ArrayList<ArrayList<Long>>()
                var idList = ArrayList<Long>()
                for (index in 0 until it.size) {
                    val id = it[index]
                    val k = index + 1
                    idList.add(RuleValidator.toId(id))
                    if (k % 50 == 0) {
                        recommendIds.add(idList)
                        idList = ArrayList()
                    }
                }
                if (idList.isNotEmpty()) {
                    recommendIds.add(idList)
                }
                val firstId = getRecommendId()
                // The recommend id from getRecommendId goes in front of the first batch, making it
                // 51 long when that batch is full.
                if (firstId > 0 && !recommendIds.isNullOrEmpty()) {
                    recommendIds[0].add(0, firstId)
                }
                Logger.d(logTag, "当前分类的推荐id =" + category + "= " + recommendIds)
                listViewModel.idBatches.value = recommendIds
            }
        }

        if (isRecommendTab()) {
            // 异类
            val list = djViewModel.sexRecommendIds
            // Invalid ids are dropped rather than converted.
            val ids = ArrayList<Long>()
            for (id in list) {
                if (RuleValidator.isValid(id)) {
                    ids.add(RuleValidator.toId(id))
                }
            }
            Logger.d(logTag, "异性推荐id = $ids")
            listViewModel.sexIds.value = ids
        }
        // The first page, category and episodes are set before loadData's collectors start
        // reacting.
        listViewModel.pageIndex.value = getRandomPage()
        listViewModel.categoryLive.value = category
        listViewModel.episodes.value = djViewModel.episodes
    }

    /**
     * 加载数据
     */
    private suspend fun loadData() {
        supervisorScope {
            launch {
                // On each tab switch the visible page jumps to the top and reports its at-top
                // state at once, without waiting for a scroll event.
                djViewModel.currentTab.collect {
                    if (isCurrentCategory()) {
                        binding.recyclerView.scrollToPosition(0)
                        djViewModel.scrollState.value = djViewModel.scrollState.value.copy(second = !binding.recyclerView.canScrollVertically(-1))
                    }
                }
            }
            launch {
                listViewModel.tagFlow.collect {

                }
            }
            launch {
                // Each emission stops both indicators, then refreshState decides the use: Refresh
                // replaces all rows, LoadMore appends, so 30 rows plus 15 new ones notify an
                // insert at 30 of size 15. Rows that arrive while the state is Idle are dropped.
                // The state is set back to Idle after each emission.
                listViewModel.refreshedRows.collect {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    if (listViewModel.refreshState.value == ListLoadState.Refresh) {
                        homeDatas.clear()
                        homeDatas.addAll(it)
                        adapter.notifyDataSetChanged()
                    } else if (listViewModel.refreshState.value == ListLoadState.LoadMore) {
                        var startIndex = homeDatas.size
                        homeDatas.addAll(it)
                        adapter.notifyItemRangeInserted(startIndex, it.size)
                    }
                    listViewModel.refreshState.value = ListLoadState.Idle
                }
            }
            launch {
                // Works the same way as the refreshedRows collector, but it is keyed on
                // loadMoreState.
                listViewModel.loadedRows.collect {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    if (listViewModel.loadMoreState.value == ListLoadState.Refresh) {
                        homeDatas.clear()
                        homeDatas.addAll(it)
                        adapter.notifyDataSetChanged()
                    } else if (listViewModel.loadMoreState.value == ListLoadState.LoadMore) {
                        var startIndex = homeDatas.size
                        homeDatas.addAll(it)
                        adapter.notifyItemRangeInserted(startIndex, it.size)
                    }
                    listViewModel.loadMoreState.value = ListLoadState.Idle
                }
            }
            launch {
                // Every state change stops both indicators and hides the state view before the
                // branch runs.
                listViewModel.loadState.collect {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    stateBinder.dismiss()
                    when (it) {
                        is LoadState.Loading -> {
                            // Loading clears the no-more flag so load-more works again after a
                            // refresh.
                            binding.refreshLayout.setNoMoreData(false)
                            Logger.d("加载中")
                        }

                        is LoadState.Error -> {
                            Logger.d("加载失败")
                            stateBinder.dismiss()
                        }

                        is LoadState.Success -> {
                            Logger.d("加载成功")
                        }

                        is LoadState.NoMore -> {
                            // NoMore turns off further load-more until the next Loading state.
                            binding.refreshLayout.setNoMoreData(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Like the history reload, refresh takes a new random page and the latest episodes before
        // asking the list model to reload.
        listViewModel.pageIndex.value = getRandomPage()
        listViewModel.episodes.value = djViewModel.episodes
        listViewModel.refresh()
    }

    /**
     * 加载更多
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The list model keeps the paging state, so the listener only forwards the request.
        listViewModel.loadMore()
    }

    companion object {
        /**
         * The category is passed through the arguments Bundle, which the framework keeps when it
         * recreates the fragment.
         */
        fun newInstance(category: String): HomePageFragment {
            val args = Bundle().apply {
                putString("category", category)
            }
            return HomePageFragment().apply {
                arguments = args
            }
        }
    }
}
