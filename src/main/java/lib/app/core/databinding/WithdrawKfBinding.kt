/*
 * Typed access to the withdraw_kf layout's backIcon and kfService views, each looked up once when
 * the binding is built.
 */
package lib.app.core.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.yx.bsdj.R

/** View binding of layout/withdraw_kf.xml, written as the generator would. */
class WithdrawKfBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val backIcon: TextView = rootView.findViewById(R.id.backIcon)
    val kfService: TextView = rootView.findViewById(R.id.kfService)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns the parent rather than the new layout,
         * so the cast and the lookups then apply to the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WithdrawKfBinding(inflater.inflate(R.layout.withdraw_kf, parent, attachToParent) as LinearLayout)
    }
}
