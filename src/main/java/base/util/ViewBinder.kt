package base.util

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

/** A page's loading state over its view: a spinner while loading, gone again for the content. */
class ViewBinder private constructor(private val view: View?) {
    private var loading: View? = null

    fun showLoading() {
        val group = view as? ViewGroup ?: return
        if (loading == null) loading = ProgressBar(group.context).also { group.addView(it) }
    }

    fun showContent() {
        (view as? ViewGroup)?.removeView(loading)
        loading = null
        view?.isEnabled = true
    }

    fun dismiss() = showContent()

    companion object {
        fun bind(view: View?) = ViewBinder(view)
    }
}
