package common.store

/** Ad ids and review switches the app gets from its config. */
object AdIdRepository {
    var isExamineOpen = false
    var config = AdConfig()
    var kfId = ""
    /** The record id of the last rewarded video. */
    var videoId = -1L
        private set

    fun getAdConfig() = config

    fun customerServiceId() = kfId

    /** Where the user came from (1: a drama ad). */
    var source = 0

    fun sourceType() = source

    fun saveVideoId(id: Long) {
        videoId = id
    }

    data class AdConfig(val ttAppId: String? = null, val gdtAppId: String? = null, val ksAppId: String? = null)
}
