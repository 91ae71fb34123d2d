/*
 * Describes an int arithmetic sequence from a start value, moving by a step toward an inclusive
 * bound, and iterates over it.
 */
package app.ranges;

import kotlin.collections.IntIterator;
import kotlin.internal.ProgressionUtilKt;

/**
 * 等差数列 <p/>
 */
public class IntProgression implements Iterable<Integer> {
    private final int first;
    private final int last;
    private final int step;

    public IntProgression(int start, int endInclusive, int step) {
        this.first = start;
        // The bound is moved to the last value the step actually reaches: start 1, end 10, step 4
        // gives 1, 5, 9, so last is 9.
        this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    /**
     * 第一个
     */
    public final int getFirst() {
        return first;
    }

    /**
     * 最后一个
     */
    public final int getLast() {
        return last;
    }

    public boolean isEmpty() {
        // A negative step counts down, so the test flips: first 3, last 5 with step -1 is empty.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public IntIterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
