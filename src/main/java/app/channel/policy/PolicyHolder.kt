package app.channel.policy

/** Holds the channel policy in force; current().policy, instance().policy() and instance().config() are the same one. */
class PolicyHolder private constructor(val policy: DefaultChannelPolicy) {
    fun policy() = policy

    fun config() = policy

    companion object {
        private val holder = PolicyHolder(DefaultChannelPolicy())

        fun current() = holder

        fun instance() = holder
    }
}
