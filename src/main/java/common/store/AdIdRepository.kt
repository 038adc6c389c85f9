package common.store

/** Ad ids and review switches the app gets from its config. */
object AdIdRepository {
    var isExamineOpen = false
    var config = AdConfig()
    var kfId = ""

    fun getAdConfig() = config

    fun customerServiceId() = kfId

    data class AdConfig(val ttAppId: String? = null, val gdtAppId: String? = null, val ksAppId: String? = null)
}
