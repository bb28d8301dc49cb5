package by.synoza.core.extensions

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money is kept to two decimal places, rounded half up.
 */
fun BigDecimal.normalize(): BigDecimal = setScale(2, RoundingMode.HALF_UP)

fun BigDecimal.isZero() = compareTo(BigDecimal.ZERO) == 0

fun BigDecimal.isGreaterZero() = this > BigDecimal.ZERO

/**
 * Two decimal places, e.g. 3.5 gives "3.50".
 */
fun BigDecimal.format(): String = normalize().toPlainString()

inline fun <T> Iterable<T>.sumByBigDecimal(selector: (T) -> BigDecimal): BigDecimal =
    fold(BigDecimal.ZERO) { sum, item -> sum.add(selector(item)) }
