/*
 * Sets up the ad SDK reached through a.w() and hands out ad adapters. The three app ids are
 * resolved once, when the object is first used. initSdk passes app data, a UserProperty and those
 * ids to a.w(), and AdInitCallback sets adInitialized when the TT step reports back. isSdkReady
 * needs both a.w().i() and a.w().m() to be non-null, and reinitIfNeeded runs initSdk again when
 * either is missing. refreshUser and refreshUserProperty patch the stored UserProperty, and
 * refreshUser falls back to a full initSdk when none is stored.
 */
package ad.manager

import ad.manager.adapter.AdAdapter
import ad.manager.adapter.RewardAdAdapter
import ad.manager.adapter.splash.SplashAdAdapter
import app.channel.config.ServerConfig
import app.channel.policy.PolicyHolder
import com.android.base.application.BaseApp
import com.coohua.adsdkgroup.hit.UserProperty
import com.yx.bsdj.middleads.DPHolder
import common.cache.AdCacheCleaner
import common.report.ErrorReporter
import common.store.AdIdRepository
import common.store.AppSwitches
import common.store.DeviceInfo
import app.common.user.UserSession
import f.k.a.a
import f.k.a.e.j_2
import f.k.a.g.h_2
import kotlinx.coroutines.MainScope
import timber.log.Timber

/**
 * 中台广告SDK管理类
 * SDK初始化与广告适配器创建均在该类完成
 */
object AdManager {

    //TT
    // 穿山甲渠道
    val ttAppId = if (isNonProduction()) "TT_APP_ID_TEST" else AdIdRepository.getAdConfig().ttAppId ?: "TT_APP_ID"

    /**
     * These ids are read once, when the object initializes, so later changes to AdIdRepository do
     * not reach them. A null config value falls back to the placeholder literal.
     */
    val gdtAppId = AdIdRepository.getAdConfig().gdtAppId ?: "GDT_APP_ID"
    val ksAppId = AdIdRepository.getAdConfig().ksAppId ?: "KS_APP_ID"

    /**
     * Only AdInitCallback.a sets this to true, and only a failure inside initSdk sets it back to
     * false.
     */
    var adInitialized = false

    val adScope = MainScope()

    fun reinitIfNeeded() {
        if (!isSdkReady()){
            Timber.d("中台SDK不可用==重新初始化")
            initSdk()
        }
    }

    fun isSdkReady(): Boolean {
        val context = a.w().i()
        val userProperty = a.w().m()
        // Both values must be present, because refreshUser and refreshUserProperty rely on
        // a.w().m() and treat null as not set up.
        return context != null&& userProperty != null
    }
    fun describeAppIds(): String {
        return "ttAppId:${ttAppId}\n" +
                "gdtAppId:${gdtAppId}\n" +
                "ksAppId:${ksAppId}"
    }

    /**
     * Same result as createAdAdapter, but an unknown code is also logged and sent to ErrorReporter
     * before null is returned.
     */
    fun getAdAdapter(adType: Int): AdAdapter? {
        val adapter = createAdAdapter(adType)
        if (adapter == null){
            ErrorReporter.report(Throwable("广告配置错误"))
            Timber.e("广告配置错误，adType 匹配不上！！！")
        }
        return adapter
    }

    /**
     * 1：开屏广告；3：激励视频；其余返回 null
     */
    fun createAdAdapter(adType: Int): AdAdapter? {
        // adTypeFour to adTypeSix also fall to null here, so getAdAdapter reports them as
        // configuration errors.
        return when (adType) {
            AdConstants.adTypeOne -> SplashAdAdapter()
            AdConstants.adTypeThree -> RewardAdAdapter()
            else -> null
        }
    }

    /**
     * 初始化中台广告SDK  穿山甲 优量汇 快手 头条SDK初始化
     */
    fun initSdk() {
        // The cache is cleared only when the current policy allows ads, and this happens before
        // any SDK call.
        if (PolicyHolder.current().policy.isAdAllowed) {
            AdCacheCleaner.clean()
        }
        // A throw at any step skips every later call. The catch then logs it, clears adInitialized
        // and reports a wrapped RuntimeException.
        try {
            Timber.d("加载广告==${describeAppIds()}")
            val oaid = DeviceInfo.getOaid()
            val channel = DeviceInfo.getChannel()
            a.w().o(
                BaseApp.instance(),
                BaseApp.instance(),
                UserSession.getAppVersionUuid(),
                1084,
                "爆爽短剧",
                DeviceInfo.isNewUser(),
                true
            )
            a.w().I(isNonProduction())
            val mUserProperty = UserProperty.Builder()
                .setAppid(1084)
                .setOaid(oaid)
                .setIsColdBoot(true)
                .setMac_Address(DeviceInfo.getMac())
                .setUserid(UserSession.userId)
                .setActiveChannel(channel)
                .setAnonymous(UserSession.isAnonymous())
                .setFilterRegion(false)
                .setVestPackge("com.yx.bsdj")
                .setProduct("bsdj")
                .setLocation(arrayOf(DeviceInfo.getLatitude(), DeviceInfo.getLongitude())).build()
            mUserProperty.setImei(DeviceInfo.getImei())
            mUserProperty.setAndroidId(DeviceInfo.getAndroidId())
            mUserProperty.setMac(DeviceInfo.getMac())
            mUserProperty.setOaid(DeviceInfo.getOaid())
            a.w().N(mUserProperty)
            h_2.a = AppSwitches.isShowCp()

            // The TT id gets the callback, so adInitialized becomes true only when that callback
            // fires, not when initSdk returns.
            a.w().M(ttAppId, AdInitCallback())
            a.w().J(gdtAppId)
            a.w().K(ksAppId)
            Timber.d( "广告初始化完成")
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d( "广告初始化失败==$e")
            adInitialized = false
            ErrorReporter.report( RuntimeException("广告sdk初始化错误$e"))
        }
    }

    class AdInitCallback : j_2 {
        /**
         * The success flag is only logged. DPHolder is initialized and adInitialized is set to
         * true whether it is true or false.
         */
        override fun a(success: Boolean) {
            Timber.d( "穿山甲初始化成功==$success")
            DPHolder.instance.init(BaseApp.instance())
            adInitialized = true
        }

        /**
         * Failure only logs, so adInitialized keeps whatever value it had before.
         */
        override fun onFailed(message: String?) {
            Timber.d( "穿山甲初始化失败==$message")
        }
    }

    /**
     * 当前环境名不是 production 时返回 true，并打印当前环境
     */
    fun isNonProduction(): Boolean {
        // Example: buildType "debug" gives "test", and an unset buildType gives "none". Both
        // return true, so only release and productionlog count as production.
        Timber.d( "当前环境=${ServerConfig.envName}")
        // This writes a debug log line on every call, including each AdPosIds field.
        return !ServerConfig.envName.equals("production")
    }

    /**
     * 刷新广告中台用户属性中的设备标识
     */
    fun refreshUserProperty() {
        // Without a stored property this does nothing; it never triggers initialization.
        if (a.w().m() != null) {
            val oaid = DeviceInfo.getOaid()
            a.w().m().setOaid(oaid)
            a.w().m().setImei(DeviceInfo.getImei())
            a.w().m().setAndroidId(DeviceInfo.getAndroidId())
            a.w().m().setMac(DeviceInfo.getMac())
        }
    }

    /**
     * 用户登陆后刷新广告中台所需的用户信息
     */
    fun refreshUser() {
        // Any exception here is printed and swallowed, so callers never see a failed refresh.
        try {
            val mUserProperty = a.w().m()
            // initSdk builds a new property from the current UserSession.userId, so no separate
            // user update is needed on this path.
            if (mUserProperty == null) {
                initSdk()
                return
            }
            mUserProperty.setUserid(UserSession.userId)
            a.w().N(mUserProperty)
            a.w().G(UserSession.getAppVersionUuid())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
