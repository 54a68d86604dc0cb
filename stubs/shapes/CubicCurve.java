package shapes;

/** Stand-in: graphics-shapes' Cubic (see ShapeFeature): anchor, control, control, anchor as x,y pairs. */
public class CubicCurve {
    public final float[] points;

    public CubicCurve(float[] points) {
        this.points = points;
    }

    public float getEndX() {
        return points[6];
    }

    public float getEndY() {
        return points[7];
    }
}
