package app.ui.toast

import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import com.yx.bsdj.App
import lib.base.core.util.ToastHelper
import app.main.core.databinding.ToastSpannableBinding
import app.main.core.databinding.ToastTextBinding

object ToastUtil {
    fun showText(msg: String) {
        // Inflated without a parent so the root can go straight to ToastHelper; the application
        // context lets this run without an Activity.
        val v = ToastTextBinding.inflate(LayoutInflater.from(App.instance()), null, false)
        v.text.text = msg
        ToastHelper.show(v.root)
    }

    fun showSpannable(content: SpannableString, color:Int = Color.WHITE) {
        val u = ToastSpannableBinding.inflate(LayoutInflater.from(App.instance()), null, false)
        u.text.setTextColor(color)
        u.text.text = content
        ToastHelper.show(u.root)
    }

}
