/*
 * All three entry points share format(); formatScaled and formatPlain fix two decimals.
 */
package base.util

import java.math.BigDecimal
import java.math.RoundingMode

/** Amount text: value / divisor cut (not rounded) to the given decimals; compact shows 万 from 10000 up. */
object NumberFormatter {
    fun formatScaled(value: Long, divisor: Int, compact: Boolean, trimZeros: Boolean) =
        format(value, divisor, 2, compact, trimZeros)

    /** Amounts are kept in 1/10000 yuan. */
    fun formatPlain(value: Long, compact: Boolean, trimZeros: Boolean) =
        format(value, 10_000, 2, compact, trimZeros)

    fun formatWithPlaces(value: Long, divisor: Int, places: Int, compact: Boolean) =
        format(value, divisor, places, compact, false)

    private fun format(value: Long, divisor: Int, places: Int, compact: Boolean, trimZeros: Boolean): String {
        // Dividing without a scale throws ArithmeticException when the quotient does not
        // terminate, for example with a divisor of 3; powers of ten divide exactly.
        var amount = BigDecimal.valueOf(value).divide(BigDecimal(divisor))
        // The check is made on the scaled amount: 123456789 over 10000 is 12345.6789, which shows
        // as 1.23万.
        val unit = if (compact && amount.abs() >= BigDecimal(10_000)) "万" else ""
        if (unit.isNotEmpty()) amount = amount.divide(BigDecimal(10_000))
        amount = amount.setScale(places, RoundingMode.DOWN)
        // Stripping turns 1.50 into 1.5, and turns 100.00 into 1E+2, which toPlainString prints as
        // 100.
        return (if (trimZeros) amount.stripTrailingZeros() else amount).toPlainString() + unit
    }
}
