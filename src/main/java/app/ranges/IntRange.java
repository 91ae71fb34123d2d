/*
 * An integer range with step 1 whose inclusive ends come from the parent progression's first and
 * last values. Equality and hashing treat every empty range as the same value.
 */
package app.ranges;

/**
 * 区间 <p/>
 */
public final class IntRange extends IntProgression implements ClosedRange<Integer> {

    public static final Companion Companion = new Companion();

    /**
     * A shared empty instance built as 1..0; Companion.getEmpty and getEmpty both return this same
     * object.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public static final class Companion {

        /**
         * 空
         */
        public final IntRange getEmpty() {
            return IntRange.getEmpty();
        }
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public Integer getEndInclusive() {
        return getLast();
    }

    @Override
    public Integer getStart() {
        return getFirst();
    }

    @Override
    public boolean equals(Object other) {
        // Two empty ranges are equal whatever their bounds, so 1..0 equals 5..2; otherwise both
        // ends must match.
        return other instanceof IntRange
                && ((isEmpty() && ((IntRange) other).isEmpty())
                || getFirst() == ((IntRange) other).getFirst() && getLast() == ((IntRange) other).getLast());
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        } else {
            // Every empty range hashes to -1, which agrees with equals; for example 2..4 gives
            // 2*31+4 = 66.
            return getFirst() * 31 + getLast();
        }
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final IntRange getEmpty() {
        return EMPTY;
    }
}
