/*
 * Turns one API call into a single-value flow whose HTTP and network failures reach a handler as
 * ReportEvent.
 */
package base.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import lib.base.report.ReportEvent
import retrofit2.HttpException
import java.io.IOException

open class BaseRepository {
    /** Runs one API call; a refused or failed request becomes a [ReportEvent]. */
    suspend fun <T> await(call: suspend () -> T): T = try {
        call()
    } catch (e: HttpException) {
        // The server's error body, when present, becomes the message, and the HTTP status stays as
        // the event's code.
        throw ReportEvent(e.code(), e.response()?.errorBody()?.string() ?: e.message())
    } catch (e: IOException) {
        // -1 marks a network failure that has no HTTP status.
        throw ReportEvent(-1, e.message ?: "")
    }

    /**
     * The handler sees only ReportEvent; other exceptions still reach the collector, and after a
     * handled failure the flow completes empty.
     */
    fun <T> flowWithError(onError: (ReportEvent) -> Unit, call: suspend () -> T): Flow<T> =
        flow { emit(await(call)) }.catch { if (it is ReportEvent) onError(it) else throw it }
}
