/*
 * Shows a list of DjEpisode items inside one row, with a trailing "more" cell. bindList gives the
 * inner RecyclerView a SimpleAdapter, and each EpisodeHolder gets the list size so it can tell
 * which cell is the "more" entry. Episode taps go to clickListener, and both "more" buttons call
 * moreListener with 2. Both listeners are lateinit and checked first, so taps before they are set
 * do nothing.
 */
package app.dj.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.base.view.RecyclerView as BaseRecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.yx.bsdj.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.android.base.ext.ClickHelper.setDebounceClick as safeClick
import base.image.ImageRequests as ImageLoaders
import modules.base.core.util.ViewUtils
import app.home.model.DjListData
import modules.app.main.ui.common.config.TitleConfig
import app.ext.room.his.DjEpisode
import modules.app.main.databinding.DjEpisodeBinding
import modules.app.main.databinding.DjListBinding

class DjPanelHolder(private val binding: DjListBinding) : RecyclerView.ViewHolder(binding.root) {
    lateinit var clickListener: (DjEpisode) -> Unit
    lateinit var moreListener: (Int) -> Unit

    private val titleLimit = TitleConfig.titleMaxLength()

    companion object {
        fun create(parent: ViewGroup): DjPanelHolder {
            val binding = DjListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DjPanelHolder(binding)
        }
    }

    fun bindList(data: DjListData) {
        val tempList = data.list
        binding.recyclerView.run {
            pager()
            // Each created cell gets tempList.size so onBind can find the last position.
            adapter = BaseRecyclerView.SimpleAdapter(tempList) { parent, _ ->
                EpisodeHolder(parent, R.layout.dj_episode, tempList.size)
            }
        }
        binding.more.safeClick { if (this::moreListener.isInitialized) moreListener(2) }
    }

    /**
     * An inner class, so its cells can call the outer holder's listeners.
     */
    inner class EpisodeHolder(parent: ViewGroup, layoutId: Int, val count: Int) : BaseRecyclerView.ItemHolder(parent, layoutId) {
        lateinit var binding: DjEpisodeBinding

        override fun onCreate() {
            binding = DjEpisodeBinding.bind(itemView)
        }

        override fun onBind(position: Int) {
            // If onCreate has not bound the views yet, the cell is left untouched.
            if (!this::binding.isInitialized) return
            // the last cell of a list with more than one item is the "more" entry
            if (count > 1 && position == count - 1) {
                ViewUtils.show(binding.moreLayout)
                ViewUtils.hide(binding.contentLayout)
                binding.moreLayout.safeClick(isGlobal = false) {
                    if (this@DjPanelHolder::moreListener.isInitialized) moreListener(2)
                }
            } else {
                ViewUtils.hide(binding.moreLayout)
                ViewUtils.show(binding.contentLayout)
                // The cast throws if the item at this position is not a DjEpisode.
                val data = getItem(position) as DjEpisode
                ImageLoaders.fromContext(itemView.context).load(data.data?.cover)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(ViewUtils.dp2px(3))))
                    .into(binding.cover)
                var name = data.data?.name
                // Names over 6 characters keep the first 6 plus an ellipsis; an 8-character name
                // shows 6 characters then "...".
                if (name != null && name.length > 6) {
                    name = name.substring(0, 6) + "..."
                }
                binding.title.text = name ?: ""
                // When the inner data is null, the interpolated current value prints as "null".
                binding.progress.text = "观看到第${data.data?.current}集"
                // The index label is 1-based.
                binding.index.text = "${position + 1}"
                binding.contentLayout.safeClick(isGlobal = false) {
                    if (this@DjPanelHolder::clickListener.isInitialized) clickListener(data)
                }
            }
        }

    }

}
