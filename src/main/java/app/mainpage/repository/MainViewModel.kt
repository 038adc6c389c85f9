package app.mainpage.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.user.UserSession
import app.ext.room.his.DjEpisode
import app.mainpage.repository.model.ItemBean
import com.google.gson.Gson
import com.yx.bsdj.aext.net.model.GameMessage
import common.store.AdIdRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import lib.base.report.ReportEvent
import timber.log.Timber
import com.yx.bsdj.aext.net.model.LookVideoModel

/** The state the main pages share (each gets it with `by activityViewModels()`), built from the parts in this package. */
class MainViewModel : ViewModel() {
    val logTag = "【MainViewModel】=%s"
    val repository = MainPageRepository()

    /** The red-bag (cash) balance: cashAmount, coinBalance() and cashCount are one value. */
    val cashAmount = ZeroLongFlowFactory()
    /** The money (gold) balance: goldAmount, moneyBalance() and bonusCount are one value. */
    val goldAmount = longFlowFactory()
    val cashCount get() = cashAmount
    val bonusCount get() = goldAmount
    fun coinBalance() = cashAmount
    fun moneyBalance() = goldAmount
    val bonusChanged = FalseFlowFactory()

    val gameMessage = MutableStateFlow<GameMessage?>(null)
    val gameMessageFlow: Flow<GameMessage> = gameMessage.filterNotNull()
    fun gameMessageFlow() = gameMessage
    val tabMap get() = gameMessage.value?.tabMap ?: emptyMap()
    val tabKeys get() = tabMap.keys.toList()
    val categories get() = tabKeys
    val recommendIdsByCategory = HashMap<String, List<String>>()
    val sexRecommendIds = ArrayList<String>()
    var firstRecommendId = ""
    fun landingDramaId() = gameMessage.value?.landingDrama.orEmpty()
    fun clearLandingDrama() {
        gameMessage.value?.landingDrama = ""
    }

    fun onRedbagAnimation() = repository.playSound16()
    fun startRewardAnim() = onRedbagAnimation()

    /** Set once the user's preference is known; the game message is fetched from then on. */
    val preferenceChosen = FalseFlowFactory()
    /** The category page shown on the home page (currentPage is the same value). */
    val currentTab = MinusOneIntFlowFactory()
    val currentPage get() = currentTab
    /** The main tab shown (0 home, 3 tasks), read as currentTab(). */
    val mainTabIndex = MutableStateFlow(0)
    fun currentTab() = mainTabIndex
    /** The task page's jump to the dramas: the home tab. */
    fun handleTaskJump() {
        mainTabIndex.value = 0
    }
    val appBarState = TruePairFlowFactory()
    val scrollState = TruePairFlowFactory()

    private val hisList = MutableStateFlow<List<DjEpisode>>(emptyList())
    fun hisListData() = hisList
    val episodes get() = hisList.value
    fun findEpisode(id: Long) = episodes.find { it.djId == id.toString() }

    /** The episode the player started: logged and reported once per user, drama and episode. */
    val videoPush = videoPushFlowFactory()
    private val withdrawing = FalseFlowFactory()
    private val guideConfirmed = FalseFlowFactory()
    private val reportTime = ZeroLongFlowFactory()
    private val videoCount = MinusOneIntFlowFactory()

    /** The withdraw result dialog's progress: advances while a cash result shows. */
    private val cashing = FalseFlowFactory()
    var progress = 0f
    fun progressStep() = 0.01f
    val progressFlow: Flow<Float> = cashing.transformLatest(StateFlatMapCollector(this)::invoke)

    init {
        FilterBoolFlow(preferenceChosen).transformLatest(BooleanFlatMapCollector(this)::invoke).onEach(::setMessage).launchIn(viewModelScope)
        FilterBoolFlow(withdrawing).transformLatest(BooleanFlatMapUserCollector(this)::invoke).filter { it.exists }
            .transformLatest(WithdrawCheckFlatMapCollector(this)::invoke)
            .onEach { if (it.moneyAdd) goldAmount.value = it.moneyTotal }.catch { Timber.d(logTag, "大红包出错==$it") }.launchIn(viewModelScope)
        FilterBoolFlow(guideConfirmed).transformLatest(LiftWaitFlatMapCollector(this)::invoke).launchIn(viewModelScope)
        reportTime.transformLatest(MallTipsReportCollector(this)::invoke).transformLatest(MallTipsFetchCollector(this)::invoke)
            .onEach { goldAmount.value = it.balance }.catch { Timber.d(logTag, "提现提示出错==$it") }.launchIn(viewModelScope)
        FilterIntFlow(videoCount).transformLatest(CountFlatMapCollector(this)::invoke).catch { Timber.d(logTag, "红包圈出错==$it") }
            .launchIn(viewModelScope)
        videoPush.filterNotNull().onEach {
            videoPushLogCoroutine(it)
            pushHit(it.djId, it.djNumber, it.djName)
        }.launchIn(viewModelScope)
        loadHisList()
    }

    private fun setMessage(it: GameMessage) {
        gameMessage.value = it
        cashAmount.value = it.redBag
        goldAmount.value = it.money
        AdIdRepository.kfId = it.kfId
        Gson().fromJson<List<ItemBean>>(it.recommend, ItemListTypeToken().type).forEach { item -> recommendIdsByCategory[item.category] = item.ids }
    }

    /** Fetches the game message again, and with it the balances. */
    fun refreshWallet() {
        repository.gameMessage(GameMessageHandler).onEach(::setMessage).launchIn(viewModelScope)
    }

    /** The withdraw page's refresh: the wallet, then the mall tips report. */
    fun refreshData() {
        refreshWallet()
        reportTime.value = System.currentTimeMillis()
    }

    fun prepareWithdraw() {
        withdrawing.value = true
    }

    fun leaveWithdraw() {
        withdrawing.value = false
    }

    fun onWithdrawGuideConfirmed() {
        guideConfirmed.value = true
    }

    fun startCash() {
        cashing.value = true
    }

    fun retryCash() {
        progress = 0f
    }

    fun finishCash() {
        cashing.value = false
    }

    fun countVideo() {
        videoCount.value += 1
    }

    /** Claims a watched ad's reward at its eCPM; [failCall] runs when none is given. */
    fun receiveVideoReward(
        ecpm: Int, desc: String?, addRedBag: Boolean, addMoney: Boolean, failCall: () -> Unit,
        success: suspend CoroutineScope.(LookVideoModel) -> Unit
    ) = viewModelScope.launch {
        val model = try {
            repository.lookVideo(ecpm, desc, addRedBag, addMoney)
        } catch (e: ReportEvent) {
            null
        }
        LookVideoPushCoroutine(model, addRedBag, addMoney, failCall, success, this@MainViewModel)(this)
    }

    fun pushSelectCash(type: Int, success: () -> Unit) = viewModelScope.launch {
        val result = try {
            repository.pushSelectCash(type)
        } catch (e: ReportEvent) {
            null
        }
        pushSelectCashCoroutine(result, success, type)
    }

    /** Stores a watched drama in the history (or moves it on), then reloads the history. */
    fun addHData(djHData: DjEpisode) = viewModelScope.launch {
        djHData.userId = UserSession.userId()
        val check = async { addHDataCheckCoroutine(djHData) }
        loadHisListCoroutine(async { addHDataJobCoroutine(check, djHData) }, MAX_HISTORY)
    }

    fun loadHisList() = viewModelScope.launch { loadHisListCoroutine(async {}, MAX_HISTORY) }

    fun reloadPage() = loadHisList()

    fun pushHit(djId: String, djNumber: Int, djName: String) = viewModelScope.launch {
        pushHitCoroutine(async { pushHitCheckCoroutine(djId, djNumber) }, djId, djNumber, djName)
    }

    companion object {
        const val MAX_HISTORY = 20
    }
}
