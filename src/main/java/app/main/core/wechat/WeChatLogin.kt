/*
 * Sets up one shared WeChat SDK client and sends a user-info authorization request through it; the
 * held singleton's construction runs the init block that creates and registers that client.
 */
package app.main.core.wechat

import com.android.base.application.BaseApp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatLogin private constructor() {

    init {
        // Skips creation when another instance has already set the shared field.
        if (api == null) {
            val created = WXAPIFactory.createWXAPI(BaseApp.instance(), "YOUR_WECHAT_APP_ID", true)
            api = created
            created?.registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    fun getApi(): IWXAPI? {
        return api
    }

    fun login() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "com.yx.bsdj.wx.login"
        // Throws if createWXAPI returned null, because the field then stays null.
        api!!.sendReq(req)
    }


    companion object {
        // Shared across instances; created once by the first constructed instance
        @JvmField
        var api: IWXAPI? = null

        val instance: WeChatLogin = WeChatLoginHolder.instance
    }

    object WeChatLoginHolder {
        val instance = WeChatLogin()
    }



}
