package com.yx.bsdj.aext.net.model

/** A new user's reward: what each balance gains ([Reward.amount]) and what it then holds ([Reward.balance]). */
data class UserReward(val cashReward: Reward = Reward(), val goldReward: Reward = Reward()) {
    data class Reward(val amount: Long = 0, val balance: Long = 0)
}
