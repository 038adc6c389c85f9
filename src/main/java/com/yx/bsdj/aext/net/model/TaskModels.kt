package com.yx.bsdj.aext.net.model

/** The task page's data: the week's sign-in, the tasks, and the seconds until the day's tasks reset. */
data class TaskResult(val sign: SignDetail = SignDetail(), val list: List<TaskInfoData> = emptyList(), val resetSeconds: Long = 0) {
    fun signDetail() = sign

    fun tasks() = list
}

data class SignDetail(val days: Int = 0, val todaySigned: Boolean = false, val rewardList: List<Long> = emptyList()) {
    fun signDays() = days

    fun isTodaySigned() = todaySigned

    fun rewards() = rewardList
}

/**
 * A task: type 1 is timed (claimable when [countDown], in seconds, ends), 2 watches an ad, 3 goes to the dramas;
 * status 0 is to do, 1 finished (claimable), 2 received.
 */
data class TaskInfoData(
    val id: Int = 0, val type: Int = 0, val title: String = "", val reward: Long = 0, val status: Int = 0,
    var countDown: Int = -1, var countDownText: String = ""
) {
    fun taskId() = id
}

/** A sign-in's reward: the day's coins and the new coin total. */
data class SignResult(val reward: LookVideoModel.MoneyDetail = LookVideoModel.MoneyDetail()) {
    fun isSuccess() = reward.isSuccess()

    fun reward() = reward
}
