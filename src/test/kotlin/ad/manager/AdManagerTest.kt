/*
 * Robolectric tests of AdManager. The first starts the SDK and checks that the ad SDK's user
 * property carries the written ANDROID_ID, DeviceInfo's oaid and channel, the session user id, and
 * anonymous false. The second checks adapter lookup for types 1 and 3. It also checks that an
 * unknown type returns null and logs exactly one error through Timber.
 */
package ad.manager

import ad.manager.adapter.RewardAdAdapter
import ad.manager.adapter.splash.SplashAdAdapter
import android.provider.Settings
import app.common.user.UserSession
import com.android.base.application.BaseApp
import com.bytedance.sdk.dp.DPSdk
import common.store.DeviceInfo
import f.k.a.a
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    @Test
    fun initSdkStartsTheSdkWithTheUsersProperty() {
        // Robolectric lets the test write ANDROID_ID, which the property must then carry back
        // unchanged.
        Settings.Secure.putString(BaseApp.instance().contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        UserSession.userId = "u7"
        // Cleared first, so the assertion shows that initSdk itself sets the flag.
        AdManager.adInitialized = false
        AdManager.initSdk()
        assertTrue(AdManager.adInitialized && AdManager.isSdkReady() && DPSdk.isInitSuccess())
        val property = a.w().m()
        assertEquals(listOf("a1b2", DeviceInfo.getOaid(), DeviceInfo.getChannel(), "u7", false),
            listOf(property.androidId, property.oaid, property.activeChannel, property.userid, property.anonymous))
    }

    @Test
    fun adapterForTypesOneAndThreeOnlyAndAnErrorOtherwise() {
        val errors = mutableListOf<Throwable>()
        // This tree keeps only the throwables that are logged, so the test checks errors, not
        // messages.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                t?.let { errors += it }
            }
        })
        assertTrue(AdManager.getAdAdapter(1) is SplashAdAdapter && AdManager.getAdAdapter(3) is RewardAdAdapter)
        assertTrue(errors.isEmpty())
        assertNull(AdManager.getAdAdapter(4))
        // Removes every planted tree before the last assertion reads what was collected.
        Timber.uprootAll()
        // single() also proves that getAdAdapter(4) logged exactly one error, with this message.
        assertEquals("广告配置错误", errors.single().message)
    }
}
