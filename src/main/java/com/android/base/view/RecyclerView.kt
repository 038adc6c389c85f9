/*
 * Lays rows out sideways through pager(), with an adapter that leaves holder creation to a factory
 * and binding to the holder itself. Holders inflate their layout unattached, run onCreate once
 * after creation and onBind for each position, and read their data through getItem.
 */
package com.android.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView as XRecyclerView

/** A RecyclerView that pages sideways, with a plain list adapter whose rows are [ItemHolder]s. */
class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : XRecyclerView(context, attrs) {
    /**
     * Puts rows in one left-to-right line; no snapping is added here.
     */
    fun pager() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * items is read as given, so changes to the list show only after the adapter is notified.
     */
    class SimpleAdapter(val items: List<*>, private val create: (ViewGroup, Int) -> ItemHolder) : XRecyclerView.Adapter<ItemHolder>() {
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = create(parent, viewType).also { it.onCreate() }
        override fun onBindViewHolder(holder: ItemHolder, position: Int) = holder.onBind(position)
    }

    abstract class ItemHolder(parent: ViewGroup, layoutId: Int) :
        XRecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
        open fun onCreate() {}
        open fun onBind(position: Int) {}
        /**
         * Requires the holder to be bound to a SimpleAdapter; otherwise bindingAdapter is null or
         * of another type and the cast throws.
         */
        fun getItem(position: Int) = (bindingAdapter as SimpleAdapter).items[position]
    }
}
