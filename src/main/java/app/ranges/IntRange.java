package app.ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 区间 <p/>
 */
public final class IntRange extends IntProgression implements ClosedRange<Integer> {

    public static final Companion Companion = new Companion(null);

    /**
     * Start is above end, so this range is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public static final class Companion {

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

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
        return b();
    }

    @Override
    public Integer getStart() {
        return a();
    }

    @Override
    public boolean equals(Object other) {
        // Every empty range equals every other empty range whatever its bounds, so 5..3 equals
        // 1..0.
        return other instanceof IntRange
                && ((isEmpty() && ((IntRange) other).isEmpty())
                || a() == ((IntRange) other).a() && b() == ((IntRange) other).b());
    }

    @Override
    public int hashCode() {
        // All empty ranges share -1 to stay consistent with equals. 2..5 hashes to 2*31+5 = 67.
        if (isEmpty()) {
            return -1;
        } else {
            return a() * 31 + b();
        }
    }

    @Override
    public boolean isEmpty() {
        return a() > b();
    }

    @Override
    public String toString() {
        return a() + ".." + b();
    }

    public static final IntRange getEmpty() {
        return EMPTY;
    }
}
