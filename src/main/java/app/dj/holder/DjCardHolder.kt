/*
 * Binds one drama item into a card row: reward text, shortened title, episode status and rounded
 * cover. It forwards taps on the row to clickListener. A null item or null inner data returns
 * early and leaves the views unchanged. clickListener is lateinit and checked before each call, so
 * taps before it is assigned do nothing.
 */
package app.dj.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import com.android.base.ext.ClickHelper.setDebounceClick as safeClick
import base.image.ImageRequests as ImageLoaders
import common.ext.SpanBuilder
import modules.base.core.util.ViewUtils
import app.home.model.DjItemData
import modules.app.main.ui.common.config.TitleConfig
import modules.app.main.databinding.DjCardBinding

class DjCardHolder(private val binding: DjCardBinding) : RecyclerView.ViewHolder(binding.root) {
    lateinit var clickListener: (DjData) -> Unit

    companion object {
        fun create(parent: ViewGroup): DjCardHolder {
            val binding = DjCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DjCardHolder(binding)
        }
    }

    private val titleLimit = TitleConfig.titleMaxLength()

    fun bind(data: DjItemData?) {
        data ?: return
        val dataItem = data.data ?: return
        dataItem.run {
            // The reward is half of total; for example, total 80 puts 40 in the text. The span
            // call sizes the range from desc.length - 2 to the end, the trailing 最多, at 8.
            val desc = "可领${total / 2}元 最多"
            binding.reward.text = SpanBuilder.of(desc).size(8, desc.length - 2, desc.length).build()
            var title = name
            // Titles longer than titleLimit keep their first titleLimit characters plus an
            // ellipsis.
            if (title.length > titleLimit) {
                title = title.substring(0, titleLimit) + "..."
            }
            binding.title.text = title ?: ""
            // state 0 selects the first episode label; any other state selects the second.
            binding.episodes.text = if (state == 0) "${total}集全" else "更新至${total}集"
            ImageLoaders.fromView(binding.root).load(cover)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(ViewUtils.dp2px(6))))
                .into(binding.cover)
            binding.root.safeClick(isGlobal = false) {
                if (this@DjCardHolder::clickListener.isInitialized) clickListener(dataItem)
            }
        }
    }
}
