/*
 * Shows withdrawals as single TextView rows. submitList replaces the whole list and redraws every
 * row. Each row puts title, formatted amount and status on one line, with the time on the line
 * below.
 */
package lib.app.main.feature.withdraw.history.adapter

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.PriceFormatter
import com.yx.bsdj.R
import com.yx.bsdj.normalbus.network.model.WithdrawHistory

/** One row per past withdrawal: title, amount, status and time. */
class WithdrawHistoryAdapter : RecyclerView.Adapter<WithdrawHistoryAdapter.Holder>() {
    /**
     * Starts empty, so no rows show until submitList is called.
     */
    private var list: List<WithdrawHistory> = emptyList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun submitList(items: List<WithdrawHistory>) {
        list = items
        notifyDataSetChanged()
    }

    /**
     * The root of withdraw_history_item must itself be a TextView, or the cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.withdraw_history_item, parent, false) as TextView)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        // DateFormat.format reads createTime as epoch milliseconds in the device time zone;
        // PriceFormatter does the scaling of money.
        holder.text.text = "${item.title}  ${PriceFormatter.formatAmount(item.money)}  ${item.status}\n" +
            DateFormat.format("yyyy-MM-dd HH:mm", item.createTime)
    }
}
