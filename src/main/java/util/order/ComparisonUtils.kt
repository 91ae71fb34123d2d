/*
 * Compares nullable values with null first, so (null, 3) gives -1, (3, null) gives 1 and the same
 * reference gives 0. It also exposes the standard natural-order comparator.
 */
@file:JvmName("ComparisonUtils")

package util.order

fun <T : Comparable<T>?> compareNullable(a: T?, b: T?): Int = when {
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> a.compareTo(b)
}

fun <T : Comparable<T>> naturalOrder(): Comparator<T>
        = kotlin.comparisons.naturalOrder<T>()
