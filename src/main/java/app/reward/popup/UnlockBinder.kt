/*
 * Binds the unlock popup and picks its wording from the channel policy. With free or direct
 * unlock, it shows a plain unlock button, hides the count row and highlights the hint; otherwise
 * it shows the standard hint with the count. The unlock button passes the popup to the callback,
 * and this binder never closes it itself.
 */
package app.reward.popup

import android.app.Activity
import android.view.View
import com.yx.bsdj.R
import com.android.base.ext.ClickHelper.clickThrottle
import app.base.ext.util.goneWith
import app.base.ext.util.toSpan
import app.utils.widget.popup.PopupDialog
import app.channel.policy.PolicyHolder
import app.databinding.UnlockBinding
import app.reward.theme.ThemeColors
import io.reactivex.disposables.CompositeDisposable

class UnlockBinder(private val activity: Activity, private val unlockNum:Int, private val num:Long, private val call:(PopupDialog)->Unit):
    Function3<PopupDialog, View, CompositeDisposable, Unit> {
    override fun invoke(popup: PopupDialog, view: View, disposable: CompositeDisposable) {
        UnlockBinding.bind(view).apply {
            if(PolicyHolder.instance().config().isFreeUnlock() || PolicyHolder.instance().config().isDirectUnlock()) {
                btnUnlock.text = "解锁"
                tvNum.goneWith(numIcon, numLabel)
                val display = String.format( activity.getString(R.string.str_unlock_hint_no),unlockNum)
                // The highlight runs from the first 【 in the formatted hint to its end.
                tvHint.text = display.toSpan().colorSpan(ThemeColors.highlightColor(), display.indexOf("【", 0, false), display.length).build()
            } else tvHint.text = String.format(activity.getString(R.string.str_unlock_hint), unlockNum)

            // Set in both branches, even when the count row is gone.
            tvNum.text = num.toString()
            btnUnlock.clickThrottle { call(popup) }
        }

    }
}
