/*
 * Builds one Retrofit client for the backend and exposes each endpoint as a suspend function. The
 * base URL is the system property named by URL_PROPERTY when it is set, otherwise
 * ServerConfig.apiBaseUrl. The client is built lazily on the first api() call, so the property
 * must be set before then to have any effect. Each endpoint sends the caller's header map and, for
 * most, a query map, and Gson turns the JSON reply into the declared model type.
 */
package app.api.dj

import app.channel.config.ServerConfig
import app.mainpage.repository.LiftTime
import com.yx.bsdj.aext.net.model.CashResult
import com.yx.bsdj.aext.net.model.GameMessage
import com.yx.bsdj.aext.net.model.MallTips
import com.yx.bsdj.aext.net.model.SelectResult
import com.yx.bsdj.aext.net.model.UserReward
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import com.yx.bsdj.aext.net.model.SignResult
import com.yx.bsdj.aext.net.model.TaskResult
import com.yx.bsdj.aext.ui.dj.data.ReportCircleRb
import com.yx.bsdj.aext.ui.withdraw.data.GetBigRedbag
import com.yx.bsdj.aext.ui.withdraw.data.WithdrawCheck
import com.yx.bsdj.aext.ui.withdraw.data.WithdrawData
import com.yx.bsdj.aext.ui.withdrawhistory.QwHisData
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import com.yx.bsdj.aext.net.model.LookVideoModel
import com.yx.bsdj.aext.net.model.UnlockResult
import com.yx.bsdj.aext.ui.dj.data.UnlockData

class DjApi {
    /**
     * Built on first access and then reused. Later changes to the system property or to
     * ServerConfig.apiBaseUrl do not reach a client that is already built.
     */
    private val service by lazy {
        // Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash, so both
        // sources must end with one for the relative endpoint paths below to resolve.
        Retrofit.Builder().baseUrl(System.getProperty(URL_PROPERTY) ?: ServerConfig.apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Service::class.java)
    }

    fun api(): Service = service

    interface Service {
        @GET("gameMessage")
        suspend fun gameMessage(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): GameMessage

        @GET("checkBigRedbag")
        suspend fun checkBigRedbag(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): WithdrawCheck

        @GET("getBigRedbag")
        suspend fun getBigRedbag(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): GetBigRedbag

        @GET("lookVideo")
        suspend fun lookVideo(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): LookVideoModel

        @GET("pushSelectCash")
        suspend fun pushSelectCash(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): SelectResult

        /**
         * This is the only POST. Its data goes in the request body exactly as the caller built it,
         * not as query parameters.
         */
        @POST("pushLastTime")
        suspend fun pushLastTime(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): LiftTime

        @GET("mallWithdraw")
        suspend fun mallWithdraw(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): CashResult

        @GET("mallTips")
        suspend fun mallTips(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): MallTips

        @GET("newUserReward")
        suspend fun newUserReward(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): UserReward

        @GET("dramaDetail")
        suspend fun dramaDetail(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): DjData
        @GET("withdrawList")
        suspend fun withdrawList(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): WithdrawData

        @GET("withdraw")
        suspend fun withdraw(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): CashResult

        @GET("withdrawHistory")
        suspend fun withdrawHistory(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): QwHisData

        /**
         * taskList and signIn send headers only, with no query parameters.
         */
        @GET("taskList")
        suspend fun taskList(@HeaderMap headers: Map<String, String>): TaskResult

        @GET("signIn")
        suspend fun signIn(@HeaderMap headers: Map<String, String>): SignResult

        /**
         * This returns the nested MoneyDetail type of LookVideoModel, not the whole model.
         */
        @GET("doTask")
        suspend fun doTask(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): LookVideoModel.MoneyDetail

        @GET("pushCircleRb")
        suspend fun pushCircleRb(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): ReportCircleRb

        @GET("getUnlockDatas")
        suspend fun getUnlockDatas(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): UnlockData

        @GET("pushUnlock")
        suspend fun pushUnlock(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): UnlockResult

        /**
         * Declared as Any, so Gson returns a generic value, such as a map for a JSON object,
         * instead of a model class.
         */
        @GET("pushTaskVideo")
        suspend fun pushTaskVideo(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): Any
    }

    companion object {
        /** Set to a base URL (e.g. the backend stand-in's), it replaces ServerConfig.apiBaseUrl. */
        const val URL_PROPERTY = "bsdj.api.url"
        /**
         * The shared instance through which DjRepository and ListViewModel reach the same lazily
         * built service.
         */
        val instance = DjApi()
    }
}
