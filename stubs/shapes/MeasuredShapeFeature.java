package shapes;

/** Stand-in: graphics-shapes' measured feature, a feature with its place on the outline (see ShapeFeature). */
public class MeasuredShapeFeature {
    public final ShapeFeature feature;
    public final float progress;

    public MeasuredShapeFeature(ShapeFeature feature, float progress) {
        this.feature = feature;
        this.progress = progress;
    }
}
