package app.common.user

import android.content.Context
import com.android.base.application.BaseApp
import java.util.UUID

/** The signed-in user; anonymous until a user id is set. */
object UserSession {
    private val prefs get() = BaseApp.instance().getSharedPreferences("user", Context.MODE_PRIVATE)
    val instance get() = this
    var accessKey: String? = null
    var userId = ""
    var nickname = ""
    var avatar = ""
    var withdrawBlocked = false

    fun accessKey() = accessKey

    fun userId() = userId

    fun isAnonymous() = userId.isEmpty()

    fun isWithdrawBlocked() = withdrawBlocked

    /** This install's id, made on first use and kept. */
    fun getAppVersionUuid(): String = prefs.getString("uuid", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("uuid", it).apply() }
}
