/*
 * Inflates the placeholder row layout without attaching it to the parent and wraps it in a
 * RecyclerView holder that binds no data.
 */
package app.dj.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import modules.app.main.databinding.PlaceholderBinding

class PlaceholderHolder(binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): PlaceholderHolder {
            val binding = PlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PlaceholderHolder(binding)
        }
    }
}
