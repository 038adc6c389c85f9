/*
 * Stand-in for the app's backend (which can't be had here): an OkHttp MockWebServer on this machine whose dispatcher
 * answers each API call of DjApi from its own per-user state (balances, stage, watched ads, withdrawals,
 * sign-in days and tasks).
 * start() points the app's API client at it through the system property DjApi.URL_PROPERTY.
 */
package backend

import app.api.dj.DjApi
import app.mainpage.repository.LiftTime
import app.mainpage.repository.model.ItemBean
import app.sign.SignHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yx.bsdj.aext.net.model.CashResult
import com.yx.bsdj.aext.net.model.GameMessage
import com.yx.bsdj.aext.net.model.MallTips
import com.yx.bsdj.aext.net.model.SelectResult
import com.yx.bsdj.aext.net.model.UserReward
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import com.yx.bsdj.aext.net.model.SignDetail
import com.yx.bsdj.aext.net.model.SignResult
import com.yx.bsdj.aext.net.model.TaskInfoData
import com.yx.bsdj.aext.net.model.TaskResult
import com.yx.bsdj.aext.ui.dj.data.ReportCircleRb
import com.yx.bsdj.aext.ui.withdraw.data.CashLimit
import com.yx.bsdj.aext.ui.withdraw.data.GetBigRedbag
import com.yx.bsdj.aext.ui.withdraw.data.WeChatWithdraw
import com.yx.bsdj.aext.ui.withdraw.data.WithdrawCheck
import com.yx.bsdj.aext.ui.withdraw.data.WithdrawData
import com.yx.bsdj.aext.ui.withdrawhistory.QwHisData
import com.yx.bsdj.normalbus.network.model.WithdrawHistory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import com.yx.bsdj.aext.net.model.LookVideoModel
import com.yx.bsdj.aext.net.model.UnlockResult
import com.yx.bsdj.aext.ui.dj.data.UnlockData
import java.util.concurrent.ConcurrentHashMap

object BackendStandIn : Dispatcher() {
    /** The drama categories, each with its number of pages. */
    private val categories = linkedMapOf("推荐" to 3, "都市2" to 2, "逆袭" to 2, "古言" to 1)
    /** The mall withdrawal tiers, in money cents. */
    private val mallTiers = listOf(30L, 100L, 500L)
    /** The coins of each sign-in day of the week. */
    private val signRewards = listOf(100L, 200L, 300L, 400L, 500L, 600L, 1000L)
    private const val TIMED_TASK_SECONDS = 60

    class User {
        var redBag = 0L
        var money = 0L
        var stage = 0
        var videos = 0L
        var lastTime = 0L
        var circle = 0
        var bigRedbagTaken = false
        var rewarded = false
        var withdrawInfo: SelectResult? = null
        val mallWithdrawn = HashSet<Int>()
        var signDays = 0
        var signedOn = -1L
        var timedTaskAt = 0L
        val tasksPaid = HashSet<Int>()
        val unlocked = HashMap<Long, MutableSet<Int>>()
        var taskVideos = 0
        val days = HashSet<Long>()
        /** Each paid withdraw tier with the day it was paid. */
        val paid = ArrayList<Pair<Int, Long>>()
        val history = ArrayList<WithdrawHistory>()

        /** A drama's unlocked episodes: the first [FREE_EPISODES] until more are unlocked. */
        fun unlocked(id: Long) = unlocked.getOrPut(id) { (1..FREE_EPISODES).toMutableSet() }
    }

    val users = ConcurrentHashMap<String, User>()
    private val gson = Gson()
    private val server by lazy { MockWebServer().apply { setDispatcher(this@BackendStandIn); start() } }

    /** Starts the server once per process and points the API client at it; returns its base URL. */
    fun start(): String = server.url("/").toString().also { System.setProperty(DjApi.URL_PROPERTY, it) }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val user = users.getOrPut(request.getHeader("userId") ?: "") { User() }
        fun int(name: String) = url.queryParameter(name)?.toIntOrNull() ?: 0
        fun long(name: String) = url.queryParameter(name)?.toLongOrNull() ?: 0L
        val answer: Any = synchronized(user) {
            user.days += today()
            when (url.pathSegments().last()) {
                "gameMessage" -> GameMessage(
                    user.stage, user.redBag, user.money, categories.keys.withIndex().associate { it.value to it.index + 1 }, 1,
                    listOf(1, categories.values.max()),
                    gson.toJson(categories.keys.mapIndexed { i, name -> ItemBean(name, (1..3).map { "${i + 1}00$it" }) }),
                    isCashEnabled = true, isRewardReceived = user.videos > 0 || user.rewarded, withdrawInfo = user.withdrawInfo,
                    kfId = "https://work.weixin.qq.com/kfid/kfc_standin"
                )
                "lookVideo" -> lookVideo(user, int("num"), url.queryParameter("sign"), url.queryParameter("addRedBag") == "true",
                    url.queryParameter("addMoney") == "true")
                "pushSelectCash" -> SelectResult(int("type").also { user.stage = it }).also { user.withdrawInfo = it }
                "pushLastTime" -> {
                    val body = gson.fromJson(request.body.readUtf8(), JsonObject::class.java)
                    val time = body["time"].asLong
                    if (body["sign"].asString != SignHelper.signer.signTime(time)) return refuse("签名错误")
                    LiftTime(time.also { user.lastTime = it })
                }
                "checkBigRedbag" -> WithdrawCheck(!user.bigRedbagTaken && user.videos > 0, user.videos * 10)
                "getBigRedbag" -> if (user.bigRedbagTaken || user.videos == 0L) GetBigRedbag(moneyTotal = user.money) else {
                    user.bigRedbagTaken = true
                    user.money += user.videos * 10
                    GetBigRedbag(true, user.videos * 10, user.money)
                }
                "mallTips" -> mallTiers.indices.firstOrNull { it !in user.mallWithdrawn }
                    .let { MallTips(MallTips.Data(it, it?.let(mallTiers::get) ?: 0)) }
                "mallWithdraw" -> {
                    val id = int("id")
                    val amount = mallTiers.getOrNull(id) ?: return refuse("没有这个档位")
                    if (id in user.mallWithdrawn) return refuse("已提现")
                    if (user.money < amount) return refuse("余额不足")
                    user.money -= amount
                    user.mallWithdrawn += id
                    CashResult(amount, user.money)
                }
                "newUserReward" -> if (user.rewarded) return refuse("已领取") else {
                    user.rewarded = true
                    UserReward(UserReward.Reward(NEW_CASH, user.redBag.plus(NEW_CASH).also { user.redBag = it }),
                        UserReward.Reward(NEW_GOLD, user.money.plus(NEW_GOLD).also { user.money = it }))
                }
                "dramaDetail" -> url.queryParameter("id")?.toLongOrNull()?.let { DjData(it, "短剧$it", "", 0, 10 + (it % 60).toInt()) }
                    ?: return refuse("没有这部剧")
                "withdrawList" -> WithdrawData(WithdrawData.MoneyList(user.money, listed(user, bonusTiers)),
                    WithdrawData.RedBagList(user.redBag, cashLimit(user), weChatWithdrawList = listed(user, cashTiers)))
                "withdraw" -> withdraw(user, int("subType")).let { it as? CashResult ?: return refuse(it as String) }
                "withdrawHistory" -> QwHisData(user.history.sumOf { it.money }, user.history.reversed())
                "taskList" -> taskList(user)
                "signIn" -> {
                    if (user.signedOn == today()) return refuse("今日已签到")
                    user.signedOn = today()
                    user.signDays = user.signDays % 7 + 1
                    val reward = signRewards[user.signDays - 1]
                    user.redBag += reward
                    SignResult(LookVideoModel.MoneyDetail(user.signDays.toLong(), reward, user.redBag))
                }
                "doTask" -> {
                    val task = taskList(user).list.find { it.id == int("id") } ?: return refuse("没有这个任务")
                    if (task.status != 1) return refuse(if (task.status == 2) "任务已领取" else "任务未完成")
                    user.tasksPaid += task.id
                    user.redBag += task.reward
                    LookVideoModel.MoneyDetail(task.id.toLong(), task.reward, user.redBag)
                }
                "pushCircleRb" -> ReportCircleRb(int("type").also { user.circle = it })
                "getUnlockDatas" -> UnlockData(user.unlocked(long("id")).sorted())
                "pushUnlock" -> UnlockResult(user.unlocked(long("id")).addAll(url.queryParameter("sets").orEmpty().split(",").mapNotNull(String::toIntOrNull)))
                "pushTaskVideo" -> ++user.taskVideos
                else -> return MockResponse().setResponseCode(404)
            }
        }
        return MockResponse().setBody(gson.toJson(answer))
    }

    /** A watched ad at eCPM [num] pays num/10 red-bag cents and num/100 money cents; a bad sign or no eCPM pays nothing. */
    private fun lookVideo(user: User, num: Int, sign: String?, addRedBag: Boolean, addMoney: Boolean): LookVideoModel {
        if (num <= 0 || sign != SignHelper.signer.signVideo(num)) return LookVideoModel()
        val id = ++user.videos
        val redBag = if (addRedBag) num / 10L else 0L
        val money = if (addMoney) num / 100L else 0L
        user.redBag += redBag
        user.money += money
        return LookVideoModel(
            id, LookVideoModel.MoneyDetail(if (addRedBag) id else -1, redBag, user.redBag),
            LookVideoModel.MoneyDetail(if (addMoney) id else -1, money, user.money)
        )
    }

    /** A new user's one reward, in red-bag and money cents. */
    private const val NEW_CASH = 300L
    private const val NEW_GOLD = 1000L
    private const val FREE_EPISODES = 3

    /** The withdraw tiers, amounts in fen: cash ones paid from the red-bag balance with their conditions (the last one daily), then bonus ones paid from money. */
    private val cashTiers = listOf(
        WeChatWithdraw(30, subType = 1),
        WeChatWithdraw(100, condition = WeChatWithdraw.Condition(login = 2), subType = 2),
        WeChatWithdraw(300, condition = WeChatWithdraw.Condition(videoLevel = 2), subType = 3),
        WeChatWithdraw(500, condition = WeChatWithdraw.Condition(videoNum = 20), subType = 4),
        WeChatWithdraw(50, condition = WeChatWithdraw.Condition(trips = "今日已提现，明天再来吧", allServiceTime = 1), subType = 5)
    )
    private val bonusTiers = listOf(WeChatWithdraw(30, subType = 11), WeChatWithdraw(100, subType = 12))

    private fun today() = System.currentTimeMillis() / 86_400_000

    /** The user's progress: login days, a drama level per 10 watched ads, one activity point per ad, and today's withdrawals per tier. */
    private fun cashLimit(user: User): CashLimit {
        val level = 1 + (user.videos / 10).toInt()
        return CashLimit(user.days.size, levelConf = (1..5).map { CashLimit.LevelConf(it, it * 10) },
            shortVideoLevelDetail = CashLimit.ShortVideoLevelDetail(level, level >= 5, level * 10, user.videos.toInt()),
            activeDetail = CashLimit.ActiveDetail(user.videos.toInt(), userVideoCount = user.videos.toInt()),
            dailyWithdrawByAll = user.paid.filter { it.second == today() }.groupingBy { it.first.toString() }.eachCount().mapValues { "${it.value}" })
    }

    /** A tier without a daily limit is paid once. */
    private fun listed(user: User, tiers: List<WeChatWithdraw>) =
        tiers.map { it.copy(submit = it.condition.allServiceTime == null && user.paid.any { p -> p.first == it.subType }) }

    /** Checks a submission against the balance and progress, pays it and records it; a refusal is its message. */
    private fun withdraw(user: User, subType: Int): Any {
        val isCash = cashTiers.any { it.subType == subType }
        val tier = listed(user, cashTiers + bonusTiers).find { it.subType == subType } ?: return "没有这个档位"
        val limit = cashLimit(user)
        val c = tier.condition
        val amount = tier.cash * 100
        when {
            tier.submit -> return "已提现"
            amount > if (isCash) user.redBag else user.money -> return "余额不足"
            c.login > limit.userLogin || c.videoLevel > limit.shortVideoLevelDetail.curLevel || c.sign > limit.signDays ||
                c.videoNum > limit.activeDetail.userVideoCount || c.activityNum > limit.activeDetail.curLevel -> return "未达到提现条件"
            (limit.dailyWithdrawByAll["$subType"]?.toInt() ?: 0) >= (c.allServiceTime ?: Int.MAX_VALUE) -> return c.trips
        }
        if (isCash) user.redBag -= amount else user.money -= amount
        user.paid += subType to today()
        user.history += WithdrawHistory("微信提现", amount, "已到账", System.currentTimeMillis())
        return CashResult(amount, if (isCash) user.redBag else user.money, isCash, !isCash)
    }

    /** The week's sign-in and the tasks; the timed one is claimable [TIMED_TASK_SECONDS] after the user first sees it; each pays once. */
    private fun taskList(user: User): TaskResult {
        val now = System.currentTimeMillis()
        if (user.timedTaskAt == 0L) user.timedTaskAt = now + TIMED_TASK_SECONDS * 1000L
        val left = ((user.timedTaskAt - now + 999) / 1000).toInt().coerceAtLeast(0)
        fun status(id: Int, done: Boolean) = if (id in user.tasksPaid) 2 else if (done) 1 else 0
        return TaskResult(SignDetail(user.signDays, user.signedOn == today(), signRewards), listOf(
            TaskInfoData(1, 0, "每日登录 +100", 100, status(1, true)),
            TaskInfoData(2, 1, "定时领金币 +200", 200, status(2, left == 0), if (left > 0) left else -1),
            TaskInfoData(3, 2, "看视频领金币"),
            TaskInfoData(4, 3, "去看短剧")
        ), 86_400 - now / 1000 % 86_400)
    }

    private fun refuse(message: String) = MockResponse().setResponseCode(400).setBody(message)
}
