/*
 * Maps each row's type to a view holder and binds it. Clicks from the history and card holders are
 * forwarded to the callback properties that the owner sets. The items list is read as given.
 */
package app.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dj.holder.AdCardHolder
import app.dj.holder.DjCardHolder
import app.dj.holder.DjPanelHolder
import app.dj.holder.PlaceholderHolder
import app.ext.room.his.DjEpisode
import app.home.model.DjItemData
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData

/** A home category's rows: the history row, drama cards (three to a row), ad cards and the empty placeholder. */
class HomeAdapter(private val items: List<DjItemData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onRequestPage: (Int) -> Unit = {}
    var onEpisodeClick: (DjEpisode) -> Unit = {}
    var onDramaClick: (DjData) -> Unit = {}
    var onCategorySelected: (String) -> Unit = {}

    override fun getItemCount() = items.size

    /**
     * The row's type is its view type, so rows of one type share recycled holders.
     */
    override fun getItemViewType(position: Int) = items[position].type

    /**
     * Any other type, TYPE_PLACEHOLDER included, gets a PlaceholderHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HISTORY -> DjPanelHolder.create(parent).apply {
            clickListener = { onEpisodeClick(it) }
            moreListener = { onRequestPage(it) }
        }
        TYPE_AD -> AdCardHolder.create(parent)
        TYPE_CARD -> DjCardHolder.create(parent).apply { clickListener = { onDramaClick(it) } }
        else -> PlaceholderHolder.create(parent)
    }

    /**
     * Placeholder holders get no binding, and the ad holder loads its ad again on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DjPanelHolder -> holder.bindList(items[position].content)
            is DjCardHolder -> holder.bind(items[position])
            is AdCardHolder -> holder.loadAd()
        }
    }

    companion object {
        const val TYPE_PLACEHOLDER = 1
        const val TYPE_HISTORY = 2
        const val TYPE_AD = 3
        const val TYPE_CARD = 4
    }
}
