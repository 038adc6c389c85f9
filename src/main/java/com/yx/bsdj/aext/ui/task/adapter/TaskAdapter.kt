/*
 * Binds TaskInfoData rows to item_task, with a payload path that redraws only the countdown text.
 * The click handlers start as no-ops until the setters replace them, and each row's button picks
 * one by status first, then by type.
 */
package com.yx.bsdj.aext.ui.task.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.base.utils.TimeUtils
import com.yx.bsdj.R
import com.yx.bsdj.aext.net.model.TaskInfoData

/** The task list: each row's button claims a finished task, plays an ad, goes to the dramas, or guides. */
class TaskAdapter(private val list: List<TaskInfoData>) : RecyclerView.Adapter<TaskAdapter.Holder>() {
    private var onAdClick: () -> Unit = {}
    private var onJumpClick: () -> Unit = {}
    private var onGuideClick: () -> Unit = {}
    private var onTaskClick: (TaskInfoData) -> Unit = {}

    fun setOnAdClick(block: () -> Unit) { onAdClick = block }

    fun setOnJumpClick(block: () -> Unit) { onJumpClick = block }

    fun setOnGuideClick(block: () -> Unit) { onGuideClick = block }

    fun setOnTaskClick(block: (TaskInfoData) -> Unit) { onTaskClick = block }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTaskTitle)
        val time: TextView = view.findViewById(R.id.tvTaskTime)
        val action: TextView = view.findViewById(R.id.tvTaskAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_task, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // A count_down_time payload updates only the time text, so a ticking countdown does not
        // rebind the whole row; an empty or other payload list falls back to the full bind.
        if ("count_down_time" in payloads) holder.time.text = list[position].countDownText else onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        // countDown is in seconds and -1 means no timer; for example, 90 is passed to
        // TimeUtils.formatTime as 90000 ms.
        holder.time.text = if (item.countDown >= 0) TimeUtils.formatTime(item.countDown * 1000L) else ""
        // Status picks the label by index, so it must be 0, 1 or 2.
        holder.action.text = arrayOf("去完成", "领取", "已领取")[item.status]
        holder.action.isEnabled = item.status != 2
        holder.action.setOnClickListener {
            when {
                // A finished task is claimed whatever its type; otherwise type 2 plays an ad, type
                // 3 jumps, and any other type guides.
                item.status == 1 -> onTaskClick(item)
                item.type == 2 -> onAdClick()
                item.type == 3 -> onJumpClick()
                else -> onGuideClick()
            }
        }
    }
}
