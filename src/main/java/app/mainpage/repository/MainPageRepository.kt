/*
 * Plays short sound effects and makes the main page's network calls. The constructor loads eleven
 * raw clips into one SoundPool and reads the sound switch once. Each playSound method then checks
 * that flag before playing its clip. Every network method sends the shared headers from
 * CommonHeaders to DjApi, and most also send query parameters from QueryParams. Results come back
 * in three ways: a plain Flow, a Flow built with flowWithError that takes an onError callback, or
 * a suspend call through await.
 */
package app.mainpage.repository

import android.media.AudioAttributes
import android.media.SoundPool
import com.alibaba.fastjson.JSONObject
import lib.base.report.ReportEvent as ApiException
import com.yx.bsdj.App
import com.yx.bsdj.R
import com.yx.bsdj.aext.net.model.CashResult
import com.yx.bsdj.aext.net.model.GameMessage
import com.yx.bsdj.aext.net.model.MallTips
import com.yx.bsdj.aext.net.model.SelectResult
import com.yx.bsdj.aext.ui.dj.data.ReportCircleRb
import com.yx.bsdj.aext.ui.withdraw.data.GetBigRedbag
import com.yx.bsdj.aext.ui.withdraw.data.WithdrawCheck
import base.repository.BaseRepository
import app.api.dj.DjApi
import app.network.params.CommonHeaders
import app.network.params.QueryParams
import common.store.AppSwitches
import app.sign.SignHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import com.yx.bsdj.aext.net.model.LookVideoModel
import java.util.HashMap

class MainPageRepository : BaseRepository() {
    /**
     * Maps each number used by the playSound methods to the sample id that SoundPool.load
     * returned. SoundPool loads samples asynchronously, so a play call made right after
     * construction may find its clip not yet ready.
     */
    val soundIds = HashMap<Int, Int>()
    private val audioAttributes: AudioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
    /**
     * Allows at most 15 streams to play at the same time.
     */
    private val soundPool = SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(15).build()
    /**
     * Read only once, in init, so a later change to the sound switch does not reach this instance.
     */
    private var soundEnabled = false
    /**
     * Holds the stream id returned by the most recent playSound15 call, and stays 0 until that
     * method first runs.
     */
    private var lastStreamId = 0

    init {
        soundIds[1] = soundPool.load(App.appContext(), R.raw.sound1, 1)
        soundIds[2] = soundPool.load(App.appContext(), R.raw.sound2, 1)
        soundIds[0] = soundPool.load(App.appContext(), R.raw.sound0, 1)
        soundIds[14] = soundPool.load(App.appContext(), R.raw.sound14, 1)
        soundIds[3] = soundPool.load(App.appContext(), R.raw.sound3, 1)
        soundIds[16] = soundPool.load(App.appContext(), R.raw.sound16, 1)
        soundIds[15] = soundPool.load(App.appContext(), R.raw.sound15, 1)
        soundIds[4] = soundPool.load(App.appContext(), R.raw.sound4, 1)
        soundIds[5] = soundPool.load(App.appContext(), R.raw.sound5, 1)
        soundIds[17] = soundPool.load(App.appContext(), R.raw.sound17, 1)
        soundIds[18] = soundPool.load(App.appContext(), R.raw.sound18, 1)

        val appSwitches = AppSwitches.instance
        // The flag is taken before refresh() is called, so anything refresh() changes does not
        // reach soundEnabled.
        soundEnabled = appSwitches.isSoundOn
        appSwitches.refresh()
    }

    /**
     * onError is handed to flowWithError from BaseRepository, unlike the plain flow builders
     * below.
     */
    fun gameMessage(onError: (ApiException) -> Unit): Flow<GameMessage> = flowWithError(onError) {
        DjApi.instance.api().gameMessage(CommonHeaders.instance.headers(), QueryParams.instance.create().toMap())
    }

    /**
     * Built with a plain flow, so any exception from the API call reaches whoever collects the
     * flow.
     */
    fun checkBigRedbag(): Flow<WithdrawCheck> = flow {
        emit(DjApi.instance.api().checkBigRedbag(CommonHeaders.instance.headers(), QueryParams.instance.create()
            .toMap()))
    }

    fun playSound16() {
        if (soundEnabled) {
            // Plays at full left and right volume, with priority 0, no loop and normal rate. The
            // `?: 0` covers a missing key, but every key used by these methods is loaded in init.
            soundPool.play(soundIds[16] ?: 0, 1f, 1f, 0, 0, 1f)
        }
    }

    fun playSound17() {
        if (soundEnabled) {
            soundPool.play(soundIds[17] ?: 0, 1f, 1f, 0, 0, 1f)
        }
    }

    fun playSound3() {
        if (soundEnabled) {
            soundPool.play(soundIds[3] ?: 0, 1f, 1f, 0, 0, 1f)
        }
    }

    // Stops the stream last started by playSound15()
    fun stopSound() {
        if (soundEnabled) {
            soundPool.stop(lastStreamId)
        }
    }

    fun playSound15() {
        if (soundEnabled) {
            // The stream id is saved so stopSound can stop it. A second call overwrites the id, so
            // only the latest playSound15 stream can be stopped.
            lastStreamId = soundPool.play(soundIds[15] ?: 0, 1f, 1f, 0, 0, 1f)
        }
    }

    fun playSound14() {
        if (soundEnabled) {
            soundPool.play(soundIds[14] ?: 0, 1f, 1f, 0, 0, 1f)
        }
    }

    fun playSound0() {
        if (soundEnabled) {
            soundPool.play(soundIds[0] ?: 0, 1f, 1f, 0, 0, 1f)
        }
    }

    fun playSound18() {
        if (soundEnabled) {
            soundPool.play(soundIds[18] ?: 0, 1f, 1f, 0, 0, 1f)
        }
    }

    fun getWithdrawBigRb(): Flow<GetBigRedbag> = flow {
        emit(DjApi.instance.api().getBigRedbag(CommonHeaders.instance.headers(), QueryParams.instance.create()
            .toMap()))
    }

    suspend fun lookVideo(ecpm: Int, desc: String?, addRedBag: Boolean, addMoney: Boolean): LookVideoModel {
        // The signature is computed from ecpm, and the same ecpm is also sent as "num".
        val commonSign = SignHelper.signer.signVideo(ecpm)
        return await {
            DjApi.instance.api().lookVideo(CommonHeaders.instance.headers(), QueryParams.instance.create().apply {
                put("sign", commonSign)
                put("em", true)
                put("num", ecpm)
                put("addRedBag", addRedBag)
                put("addMoney", addMoney)
                put("desc", desc)
            }.toMap())
        }
    }

    /**
     * Suspends until await returns the parsed SelectResult, with no onError callback.
     */
    suspend fun pushSelectCash(type:Int): SelectResult {

        return await {
            DjApi.instance.api()
                .pushSelectCash(CommonHeaders.instance.headers(), QueryParams.instance.create().apply {
                put("type",type)
            }.toMap())
        }
    }
    /**
     * Unlike the other calls, this one sends the signed time as a JSON request body instead of
     * query parameters.
     */
    fun pushLastTime(time: Long, onError: (ApiException) -> Unit): Flow<LiftTime> = flowWithError(onError) {
        val sign = SignHelper.signer.signTime(time)
        val jsonObject = JSONObject()
        // If a put fails, the exception is only printed, and the request is still sent with
        // whatever fields were set.
        try {
            jsonObject.put("sign", sign)
            jsonObject.put("time", time)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        DjApi.instance.api().pushLastTime(CommonHeaders.instance.headers(), RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()))
    }

    /**
     * Sends the caller's values together with fixed "wechatId" and "payChannel" values.
     */
    fun mallWithdraw(subType: Int, gameIndex: Int, isPay: Boolean, model: String,  id: Long,onError: (ApiException) -> Unit): Flow<CashResult> = flowWithError(
        onError) {
        DjApi.instance.api().mallWithdraw(CommonHeaders.instance.headers(), QueryParams.instance.create().apply {
            put("subType", subType)
            put("wechatId", 788)
            put("payChannel", 1)
            put("gameIndex", gameIndex)
            put("model", model)
            put("id",id)
        }.toMap())
    }

    fun mallTips(onError: (ApiException) -> Unit): Flow<MallTips> = flowWithError(onError) {
        DjApi.instance.api().mallTips(CommonHeaders.instance.headers(), QueryParams.instance.create().toMap())
    }

    /**
     * Uses a plain flow, so errors reach the collector directly instead of going to a callback.
     */
    fun pushCircleRb(type: Int): Flow<ReportCircleRb> = flow {
        emit(DjApi.instance.api().pushCircleRb(CommonHeaders.instance.headers(), QueryParams.instance.create().apply {
            put("type", type)
        }.toMap()))
    }
}
