/*
 * Number and text helpers for the screens. formatDivision with b equal to zero throws, since
 * BigDecimal takes no infinite or NaN double.
 */
package util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** A day as the number yyyyMMdd, e.g. 20261214. */
    fun dateToInt(date: Date): Int = SimpleDateFormat("yyyyMMdd", Locale.US).format(date).toInt()

    /** a / b with at most two decimals and no trailing zeros: 3200 / 1600 gives "2". */
    fun formatDivision(a: Float, b: Float): String =
        BigDecimal((a / b).toDouble()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** Milliseconds left as minutes:seconds, a started second counting whole: 399001 gives "06:40". */
    fun formatCountdown(ms: Int): String {
        // Adding 999 rounds up: 1000 ms gives 1 s, 1001 gives 2, and 0 gives 0.
        val seconds = (ms + 999) / 1000
        // Minutes are not capped: 3600 s gives 60:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
