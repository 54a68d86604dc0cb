package ranges;

/**
 * Stand-in: kotlin's IntProgression as UiCompat.interpolatePoints reads it, whose iterator exposes
 * the private hasNext flag as hasMore (see shapes.ShapeFeature).
 */
public class StepRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public StepRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public StepRangeIterator iterator() {
        return new StepRangeIterator(first, last, step);
    }
}
