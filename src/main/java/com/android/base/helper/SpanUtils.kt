package com.android.base.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Builds a TextView's text piece by piece; each style applies to the piece appended last, create() sets the text. */
class SpanUtils private constructor(private val view: TextView) {
    private val text = SpannableStringBuilder()
    private var start = 0

    fun append(piece: CharSequence) = apply {
        start = text.length
        text.append(piece)
    }

    fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

    fun setFontSize(size: Int, isDp: Boolean) = span(AbsoluteSizeSpan(size, isDp))

    private fun span(what: Any) = apply { text.setSpan(what, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    fun create() = text.also { view.text = it }

    companion object {
        @JvmStatic
        fun with(view: TextView) = SpanUtils(view)
    }
}
