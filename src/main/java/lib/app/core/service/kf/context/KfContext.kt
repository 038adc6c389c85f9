package lib.app.core.service.kf.context

import android.app.Activity
import app.main.core.wechat.WeChatLogin
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import common.store.AdIdRepository

/** Opens the WeChat customer-service chat through the WeChat SDK; false when the SDK refuses (no WeChat app). */
class KfContext {
    fun openKf(activity: Activity): Boolean {
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = "YOUR_WECHAT_CORP_ID"
        req.url = AdIdRepository.customerServiceId()
        return WeChatLogin.instance.getApi()?.sendReq(req) ?: false
    }
}
