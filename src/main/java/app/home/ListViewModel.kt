/*
 * Loads one home category's dramas from the drama SDK page by page and hands the rows out through
 * shared flows. Setting categoryLive while tagFlow is collected starts refresh(), which reloads
 * from pageIndex and puts a history row in front for the recommend category. loadMore() asks for
 * the following page. Both go through load(), which reports progress on loadState and builds the
 * rows in the SDK callback. Two more methods fetch the new user's reward and a drama's detail from
 * the backend.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.dj.DjApi
import app.common.paging.LoadState
import app.ext.room.his.DjEpisode
import app.home.adapter.HomeAdapter
import app.home.model.DjArgsMapper
import app.home.model.DjItemData
import app.home.model.DjListData
import app.home.model.ListLoadState
import app.network.params.CommonHeaders
import app.network.params.QueryParams
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetFactory
import com.yx.bsdj.aext.net.model.UserReward
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** One home category's list: dramas page by page from the drama SDK, the history row, and the new user's reward and landing drama from the backend. */
class ListViewModel : ViewModel() {
    val tabCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val selectedTab = MutableStateFlow(1)
    val categoryLive = MutableStateFlow("")
    val pageIndex = MutableStateFlow(1)
    val episodes = MutableStateFlow<List<DjEpisode>>(emptyList())
    val idBatches = MutableStateFlow<List<List<Long>>>(emptyList())
    val sexIds = MutableStateFlow<List<Long>>(emptyList())

    val refreshState = MutableStateFlow(ListLoadState.Idle)
    val loadMoreState = MutableStateFlow(ListLoadState.Idle)
    /**
     * These flows have no replay, so rows emitted while nothing collects are lost. The one-slot
     * buffer lets tryEmit succeed while a collector is still handling the previous list.
     */
    val refreshedRows = MutableSharedFlow<List<DjItemData>>(extraBufferCapacity = 1)
    val loadedRows = MutableSharedFlow<List<DjItemData>>(extraBufferCapacity = 1)
    /**
     * Four slots let Loading and then Success, NoMore or Error queue up while a collector is busy.
     */
    val loadState = MutableSharedFlow<LoadState>(extraBufferCapacity = 4)

    /** While collected, each category set loads that category from its first page. */
    val tagFlow = categoryLive.filter { it.isNotEmpty() }.onEach { refresh() }
    /**
     * The page that the next load() requests. refresh() sets it to pageIndex, and loadMore()
     * increments it before loading.
     */
    private var page = 1

    fun refresh() {
        refreshState.value = ListLoadState.Refresh
        page = pageIndex.value
        load(refreshedRows) { cards ->
            val history = episodes.value
            // For a category containing "推荐" that has history, a history row comes first. Its
            // episode list is the history with one empty DjEpisode appended at the end.
            val rows = if (categoryLive.value.contains("推荐") && history.isNotEmpty())
                listOf(DjItemData(HomeAdapter.TYPE_HISTORY, content = DjListData(ArrayList(history) + DjEpisode(0, "", DjData())))) else emptyList()
            // An empty page becomes a single placeholder row, so a refresh never emits an empty
            // list. For example, no dramas plus history gives [history, placeholder].
            rows + cards.ifEmpty { listOf(DjItemData(HomeAdapter.TYPE_PLACEHOLDER)) }
        }
    }

    fun loadMore() {
        loadMoreState.value = ListLoadState.LoadMore
        // page advances first, so the request below asks for the next page.
        page++
        load(loadedRows) { it }
    }

    private fun load(out: MutableSharedFlow<List<DjItemData>>, rows: (List<DjItemData>) -> List<DjItemData>) {
        loadState.tryEmit(LoadState.Loading)
        // categoryLive and page are read when the request starts. The callback builds and emits
        // the rows whenever the SDK answers.
        DPSdk.factory().requestDramaByCategory(categoryLive.value, page, PAGE_SIZE, object : DPWidgetFactory.Callback {
            override fun onError(code: Int, msg: String) {
                loadState.tryEmit(LoadState.Error(msg))
            }

            override fun onSuccess(list: List<DPDrama>) {
                val cards = list.map { DjItemData(HomeAdapter.TYPE_CARD, DjData(it.id, it.title, it.coverImage, 0, it.total, it.status)) }
                // A non-empty page gets one ad row appended before rows() runs, so 12 dramas give
                // 13 rows. An empty page stays empty, which lets refresh swap in the placeholder.
                out.tryEmit(rows(if (cards.isEmpty()) cards else cards + DjItemData(HomeAdapter.TYPE_AD)))
                // A short page counts as the last one: with PAGE_SIZE 12, 7 dramas give NoMore. A
                // full page of 12 gives Success even when no further page exists.
                loadState.tryEmit(if (list.size < PAGE_SIZE) LoadState.NoMore else LoadState.Success)
            }
        })
    }

    /**
     * runCatching catches any Throwable from the request, not only ReportEvent, and each one leads
     * to fail().
     */
    fun loadUserReward(fail: () -> Unit, success: (UserReward?) -> Unit) = viewModelScope.launch {
        runCatching { DjApi.instance.api().newUserReward(CommonHeaders.instance.headers(), QueryParams.instance.create().toMap()) }
            .onSuccess(success).onFailure { fail() }
    }

    fun loadDramaDetail(id: String, fail: () -> Unit, success: (String) -> Unit) = viewModelScope.launch {
        val params = QueryParams.instance.create().apply { put("id", id) }.toMap()
        // The detail is turned into JSON by DjArgsMapper before success receives it.
        runCatching { DjApi.instance.api().dramaDetail(CommonHeaders.instance.headers(), params) }
            .onSuccess { success(DjArgsMapper.toArgs(it)) }.onFailure { fail() }
    }

    companion object {
        const val PAGE_SIZE = 12
    }
}
