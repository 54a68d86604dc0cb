/*
 * Steps through a progression as kotlin's IntProgressionIterator does, but its state fields are
 * public there rather than private.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in: kotlin's IntProgressionIterator (see StepRange). */
public class StepRangeIterator implements Iterator<Integer> {
    public final int last;
    public final int step;
    public boolean hasMore;
    public int next;

    public StepRangeIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.hasMore = step > 0 ? first <= last : first >= last;
        this.next = hasMore ? first : last;
    }

    public int nextInt() {
        int value = next;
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

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
