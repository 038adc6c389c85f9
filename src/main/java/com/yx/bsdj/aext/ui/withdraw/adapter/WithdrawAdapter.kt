/*
 * Binds each WeChatWithdraw tier to a withdraw_item TextView, whose selected state marks the
 * chosen tier. Taps go to the handler set through setOnItemClick, which is a no-op until it is
 * set.
 */
package com.yx.bsdj.aext.ui.withdraw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.PriceFormatter
import com.yx.bsdj.R
import com.yx.bsdj.aext.ui.withdraw.data.WeChatWithdraw

/** One cell per withdraw tier: its amount and its tag (the server's, else the unmet condition), marked when selected. */
class WithdrawAdapter(private val list: List<WeChatWithdraw>) : RecyclerView.Adapter<WithdrawAdapter.Holder>() {
    private var onItemClick: (WeChatWithdraw) -> Unit = {}

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setOnItemClick(block: (WeChatWithdraw) -> Unit) {
        onItemClick = block
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.withdraw_item, parent, false) as TextView)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        // cash is multiplied by 100 before formatting, so a cash of 5 reaches the formatter as
        // 500; an empty server tag falls back to localTag.
        holder.text.text = PriceFormatter.formatAmount(item.cash * 100) + "\n" + item.tag.ifEmpty { item.localTag }
        // To move the mark, the items' selected flags must change and the rows must be rebound.
        holder.text.isSelected = item.selected
        holder.text.setOnClickListener { onItemClick(item) }
    }
}
