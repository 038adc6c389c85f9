/*
 * Builds every request's header map: one entry with the current user's id, read from UserSession
 * on each headers() call.
 */
package app.network.params

import app.common.user.UserSession

class CommonHeaders {
    fun headers(): Map<String, String> = mapOf("userId" to UserSession.userId())

    companion object {
        val instance = CommonHeaders()
    }
}
