/*
 * Turns integer amounts into display strings ending in 元 and builds spannables that color that
 * unit. The full, plain and decimal variants each use a different NumberFormatter call, and
 * formatDecimal also reads the shared decimalPlaces setting. The View and String extensions are
 * declared inside the object, so they resolve only where PriceFormatter is in scope.
 */
package app.common

import android.text.SpannableString
import android.view.View
import app.reward.theme.ThemeColors
import modules.app.main.ui.common.config.TitleConfig
import base.util.NumberFormatter
import common.ext.SpanBuilder
import java.math.BigDecimal
import logging.Logger

object PriceFormatter {

    /**
     * Shared global setting read by formatDecimal; changing it affects every later call.
     */
    @JvmStatic
    var decimalPlaces: Int = 2 // 默认两位小数

    /**
     * 添加“+”前缀，达到阈值时按金额格式化
     */
    fun formatWithPrefix(lessTowMarkAbsValue: Long): SpannableString {
        val configured = TitleConfig.threshold()
        // A configured threshold of zero or below falls back to 10000; with that fallback, 500
        // gives the plain text +500, while 12000 goes through formatAmount and gets its unit
        // highlighted.
        val threshold =
            if (configured <= 0) 10000 else configured
        return if (lessTowMarkAbsValue >= threshold) {
            val text = "+" + formatAmount(lessTowMarkAbsValue)
            text.highlightUnit(ThemeColors.highlightColor())
        } else {
            SpanBuilder.create("+$lessTowMarkAbsValue").toSpannable()
        }
    }

    fun String.highlightUnit(color: Int): SpannableString {
        // When the text ends in 元, only that last character is colored, over the range length
        // minus one to length; other text gets no color, and an empty string throws on last().
        return if (this.last() == '元') {
            SpanBuilder.create(this)
                .colorize(color, (this.length - 1), this.length)
                .toSpannable()
        } else {
            SpanBuilder.create(this).toSpannable()
        }
    }

    fun View.findViewByName(name: String): View? {
        val id = context.resources.getIdentifier(name, "id", context.packageName)
        return findViewById(id)
    }

    fun View.getScreenLocation(): IntArray {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location
    }



    /**
     * 根据 lessTowMarkAbsValue 格式化金额字符串
     */
    fun formatFullAmount(
        lessTowMarkAbsValue: Long,
        compact: Boolean = false,
        trimZeros: Boolean = true,
        withUnit: Boolean = true
    ): String {
        val formatted =
            NumberFormatter.formatScaled(lessTowMarkAbsValue, 100, compact, trimZeros)
        return formatted + if (withUnit) "元" else ""
    }

    fun Long.formatFullAmount() = formatFullAmount(this)

    fun Long.formatAmount() = formatAmount(this)

    fun formatAmount(
        lessTowMarkAbsValue: Long,
        compact: Boolean = false,
        trimZeros: Boolean = true,
        withUnit: Boolean = true
    ): String {
        val formatted =
            NumberFormatter.formatPlain(lessTowMarkAbsValue, compact, trimZeros)
        return formatted + if (withUnit) "元" else ""
    }

    /**
     * 根据 lessTowMarkAbsValue 格式化金额字符串，数值小于设置的小数位时用 BigDecimal 精确计算
     * @param withUnit 是否附加 "元" 单位
     */
    fun formatDecimal(
        lessTowMarkAbsValue: Long,
        compact: Boolean = false,
        withUnit: Boolean = true
    ): String {
        var formatted = NumberFormatter.formatWithPlaces(
            lessTowMarkAbsValue,
            10_000,
            decimalPlaces,
            compact
        )
        // place is one unit of the last shown decimal, 1 over 10 to the power decimalPlaces: 2
        // gives 0.01 and 0 gives 1.
        val place: Float = 1 / (1..decimalPlaces).fold(1) { acc, _ -> acc * 10 }
            .toFloat()
        val absValue: Double = lessTowMarkAbsValue / 10_000.0
        // For example 37 gives 0.0037, which is below 0.01, so the text is replaced by the exact
        // quotient 0.0037; dividing by 10000 always terminates, so divide cannot throw here.
        if (absValue < place) {
            val bigDecimalA = BigDecimal.valueOf(lessTowMarkAbsValue)
            val bigDecimalB = BigDecimal(10_000)
            formatted = bigDecimalA.divide(bigDecimalB).toPlainString()
            Logger.info("小数点位数小于最大设置的=${formatted}")
        }
        return formatted + if (withUnit) "元" else ""
    }
}
