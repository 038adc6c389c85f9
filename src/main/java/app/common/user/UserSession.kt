package app.common.user

/** The signed-in user. */
object UserSession {
    val instance get() = this
    var accessKey: String? = null
    var userId = ""

    fun accessKey() = accessKey

    fun userId() = userId
}
