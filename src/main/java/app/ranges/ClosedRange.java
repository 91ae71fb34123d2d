/*
 * Describes a range with an inclusive start and end over any comparable type. Static helpers test
 * emptiness and membership using compareTo alone.
 */
package app.ranges;

import kotlin.jvm.internal.Intrinsics;

/**
 * 范围 <p/>
 */
public interface ClosedRange<T extends Comparable<? super T>> {

    /**
     * 开始
     */
    T getStart();

    /**
     * 结束
     */
    T getEndInclusive();

    final class ClosedRangeKt {

        /**
         * 是否是空的范围
         */
        public static <T extends Comparable<? super T>> boolean isEmpty(ClosedRange<T> range) {
            // The range is empty when start sorts after end, for example start 5 and end 3; when
            // start equals end, the range holds one value.
            return range.getStart().compareTo(range.getEndInclusive()) > 0;
        }

        /**
         * 是否在范围之内
         */
        public static <T extends Comparable<? super T>> boolean contains(ClosedRange<T> range, T value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Both ends count: with start 1 and end 3, both 1 and 3 are contained.
            return value.compareTo(range.getStart()) >= 0 && value.compareTo(range.getEndInclusive()) <= 0;
        }
    }
}
