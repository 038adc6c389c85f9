/*
 * Robolectric tests for shared helpers: web URL building and parameter replacement, the
 * channel-dependent agreement pages and ad rules, price formatting, toasts and the WeChat login
 * request. DeviceInfo, UserSession and AdIdRepository are global singletons that the tests write
 * directly, so each assertion depends on the fields set just before it. The last test puts a
 * recording proxy in place of WeChatLogin.api and puts the real API back in a finally block.
 */
package app.common

import android.net.Uri
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.channel.policy.DefaultChannelPolicy
import app.common.PriceFormatter.formatAmount
import app.common.user.UserSession
import app.main.core.wechat.WeChatLogin
import app.reward.theme.ThemeColors
import app.ui.toast.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import common.store.AdIdRepository
import common.store.DeviceInfo
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    fun webUrlCarriesCommonParamsInOrder() {
        // buildWebUrl reads these fields from the singletons, so they must be set before it is
        // called; the asserts below expect exactly these values.
        DeviceInfo.channelName = "bsdj"
        UserSession.accessKey = "key"
        UserSession.userId = "7"
        // buildWebUrl returns a nullable String, and a path is expected to give a URL.
        val url = AgreementUrls.buildWebUrl("page")!!
        assertTrue(url.startsWith("http://web.example/page?deviceId="))
        // queryParameterNames iterates in order of first occurrence, so any reordering or added
        // parameter in the builder breaks this exact string.
        assertEquals(
            "deviceId brand appVersion os channel rom osVersion accessKey userId env pkg oaid immersion appId pkgId gps isPassAndMarket isPass",
            Uri.parse(url).queryParameterNames.joinToString(" ")
        )
        // Checking the neighbouring separators proves the exact values and their adjacency, such
        // as env=none directly after userId=7.
        assertTrue(url.contains("&channel=bsdj&") && url.contains("&accessKey=key&userId=7&env=none&"))
        // replaceParam must change only the value and keep the position, so "channel=bsdj&"
        // becomes "channel=bsdjvivo&" and every other byte stays the same.
        val replaced = UrlBuilder.obtain(url).replaceParam("channel", "bsdjvivo").getUrl()!!
        assertEquals(url.replace("channel=bsdj&", "channel=bsdjvivo&"), replaced)
    }

    @Test
    fun channelPicksAgreementPageAndAdRules() {
        // The same policy instance gives different answers after each field change below, so its
        // properties are read from DeviceInfo and AdIdRepository on every access.
        val policy = DefaultChannelPolicy()
        DeviceInfo.oppoStart = false
        DeviceInfo.channelName = "bsdjoppo"
        assertEquals("https://privacy.example/bsdj_oppo_agreement.html", AgreementUrls.getAgreementUrl())
        assertFalse(policy.shouldSkipAd) // OEM channel, not limited: restricted
        // For the same channel, oppoStart alone turns ads on.
        DeviceInfo.oppoStart = true
        assertTrue(policy.isAdAllowed)
        DeviceInfo.oppoStart = false
        DeviceInfo.channelName = "bsdjvivo"
        // The vivo channel selects its own privacy page and channelType 1; plain "bsdj" below
        // gives type 0, with ads not allowed and skipped.
        assertEquals("https://privacy.example/bsdj_vivo_privacy.html", AgreementUrls.getPrivacyUrl())
        assertEquals(1, policy.channelType)
        DeviceInfo.channelName = "bsdj"
        assertEquals("https://privacy.example/bsdj_agreement.html", AgreementUrls.getAgreementUrl())
        assertEquals(0, policy.channelType)
        assertFalse(policy.isAdAllowed)
        assertTrue(policy.shouldSkipAd)
        DeviceInfo.channelName = "fbzy01"
        // For "fbzy01", shouldSkipAd follows isExamineOpen: false does not skip and true skips.
        AdIdRepository.isExamineOpen = false
        assertFalse(policy.shouldSkipAd)
        AdIdRepository.isExamineOpen = true
        assertTrue(policy.shouldSkipAd)
    }

    @Test
    fun priceFormats() {
        // 12345 shows as 1.23 with the unit, while formatFullAmount(10000) gives 100, so the two
        // methods use different scales.
        assertEquals("1.23元", PriceFormatter.formatAmount(12345))
        assertEquals("1.23元", 12345L.formatAmount())
        assertEquals("100元", PriceFormatter.formatFullAmount(10000))
        // Below 10000 the prefixed form is the bare number with "+" and no unit, while 12000
        // becomes "+1.2元" with the trailing zero dropped.
        assertEquals("+9999", PriceFormatter.formatWithPrefix(9999).toString())
        val prefixed = PriceFormatter.formatWithPrefix(12000)
        assertEquals("+1.2元", prefixed.toString())
        // In "+1.2元" the characters are + 1 . 2 元 at indexes 0 to 4, so a span starting at 4
        // colours only the unit; single() requires exactly one colour span.
        val unit = prefixed.getSpans(0, 5, ForegroundColorSpan::class.java).single()
        assertEquals(4, prefixed.getSpanStart(unit))
        assertEquals(ThemeColors.highlightColor(), unit.foregroundColor)
        assertEquals("0.005元", PriceFormatter.formatDecimal(50))
        assertEquals("1.23", PriceFormatter.formatDecimal(12345, withUnit = false))
    }

    @Test
    fun toastShowsText() {
        ToastUtil.showText("已领取")
        // The toast is built with a custom view whose root is the TextView holding the text.
        assertEquals("已领取", (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    @Test
    fun weChatLoginSendsUserInfoRequest() {
        // The real API is taken first so the proxy can forward to it and the finally block can
        // restore it.
        val sdk = WeChatLogin.instance.getApi()!!
        var sent: SendAuth.Req? = null
        var answer: Any? = null
        // Every interface call goes through to the real SDK object; for sendReq the request and
        // its return value are also recorded. args is null for methods with no parameters, hence
        // the empty array.
        WeChatLogin.api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            m.invoke(sdk, *(args ?: arrayOf())).also { if (m.name == "sendReq") { sent = args[0] as SendAuth.Req; answer = it } }
        } as IWXAPI
        try { WeChatLogin.instance.login() } finally { WeChatLogin.api = sdk }
        assertEquals("snsapi_userinfo", sent!!.scope)
        assertEquals(false, answer) // no WeChat app installed: the SDK refuses
    }
}
