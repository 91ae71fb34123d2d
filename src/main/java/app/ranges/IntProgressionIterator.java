/*
 * Steps through first, first+step and so on, and stops exactly when the current value equals last.
 */
package app.ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * 区间生成器
 */

public final class IntProgressionIterator extends IntIterator {

    public final int step;
    public final int last;
    public boolean hasMore;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty = true;
        if (step > 0) {
            if (first > last) {
                notEmpty = false;
            }
        } else {
            if (first < last) {
                notEmpty = false;
            }
        }
        this.hasMore = notEmpty;
        // For an empty run, next is set to last and hasMore to false, so calling nextInt finds
        // value == last and throws NoSuchElementException.
        this.next = !notEmpty ? last : first;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public int nextInt() {
        int value = next;
        // Example: first 1, last 7, step 3 yields 1, 4 and 7; on reaching 7, hasMore is cleared
        // instead of stepping again.
        if (value == last) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            next += step;
        }
        return value;
    }
}
