/*
 * Shows toasts with custom layouts: each call inflates a fresh binding against the application
 * context, fills its text view and hands the root view to ToastHelper.
 */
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
        val binding = ToastTextBinding.inflate(LayoutInflater.from(App.instance()), null, false)
        binding.text.text = msg
        ToastHelper.show(binding.root)
    }

    fun showSpannable(content: SpannableString, color:Int = Color.WHITE) {
        val binding = ToastSpannableBinding.inflate(LayoutInflater.from(App.instance()), null, false)
        // Sets the base text color; any color spans carried in content override it for their
        // ranges.
        binding.text.setTextColor(color)
        binding.text.text = content
        ToastHelper.show(binding.root)
    }

}
