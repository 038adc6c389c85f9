/*
 * Wraps one SpannableString and applies colour and dp-size spans over half-open ranges; every
 * styling call returns the builder for chaining. build() and toSpannable() return the same
 * instance rather than a copy, so later calls still change text already handed out.
 */
package common.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/** Builds a SpannableString by styling ranges [start, end) of one text. */
class SpanBuilder(text: CharSequence) {
    private val span = SpannableString(text)

    fun colorize(color: Int, start: Int, end: Int) = apply {
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled; start and end
        // must lie within the text.
        span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun colorSpan(color: Int, start: Int, end: Int) = colorize(color, start, end)

    /** Sets the text size, in dp, of the range. */
    fun size(size: Int, start: Int, end: Int) = apply {
        span.setSpan(AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun textSize(size: Int, start: Int, end: Int) = size(size, start, end)

    fun setSize(size: Int, start: Int, end: Int) = size(size, start, end)

    fun build(): SpannableString = span

    fun toSpannable(): SpannableString = span

    companion object {
        @JvmStatic
        fun of(text: CharSequence) = SpanBuilder(text)

        @JvmStatic
        fun create(text: CharSequence) = SpanBuilder(text)
    }
}
