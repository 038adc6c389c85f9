/*
 * A title bar view that inflates its own layout into itself, shows a balance and a gold amount,
 * and reports taps through a single index callback. The binding is created in the constructor, so
 * setters and view getters can be called right after construction. Gold amounts at or above a
 * configured threshold use the full amount format, and smaller ones are shown as plain digits.
 */
package com.yx.bsdj.aext.weights

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import lib.app.main.databinding.AppTitleBinding
import modules.app.main.ui.common.config.TitleConfig
import app.common.PriceFormatter.formatFullAmount
import com.android.base.ext.ClickHelper.setDebounceClick

class AppTitleView : RelativeLayout {
    lateinit var mBind: AppTitleBinding

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initBinding(context)
    }

    /**
     * There is no context-only constructor, so an attribute set, possibly null, must be passed.
     */
    constructor(context: Context, attrs : AttributeSet?) : this(context, attrs, 0)

    fun initBinding(context: Context){
        mBind = AppTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }



    //设置余额
    fun setBalanceText(balance: Long){
        mBind.balanceText.text = balance.toString()
    }
    //设置金币余额
    fun setGoldText(gold: Long){
        // A threshold of zero or less falls back to 10000. With that default, 12000 is formatted
        // and 9999 is shown as "9999".
        val threshold = TitleConfig.goldThreshold()
            .takeIf { it > 0 }
            ?: 10000

        if (gold >= threshold) {
            mBind.goldText.text = gold.formatFullAmount()
        } else {
            mBind.goldText.text = gold.toString()
        }
    }

    fun getGoldView(): View {
        return mBind.ivGold
    }

    fun getRedbagView(): View = mBind.ivIconJb

    //设置回调
    fun setClickTitleCall(txCall: (Int) -> Unit){
        // Index 0 comes from tvLeft and from taps on the root. Index 1 comes from tvRight,
        // rightView and ivGold.
        mBind.tvLeft.setDebounceClick(isGlobal = false) {
            txCall(0)
        }
        mBind.tvRight.setDebounceClick(isGlobal = false) {
            txCall(1)
        }
        mBind.rightView.setDebounceClick(isGlobal = false) {
            txCall(1)
        }
        mBind.ivGold.setDebounceClick(isGlobal = false) {
            txCall(1)
        }
        mBind.root.setDebounceClick(isGlobal = false) {
            txCall(0)
        }
    }
}
