package shapes;

import java.util.List;

/** Stand-in: graphics-shapes' corner feature, convex or concave (see ShapeFeature). */
public class CornerShapeFeature extends ShapeFeature {
    public final boolean convex;

    public CornerShapeFeature(List cubics, boolean convex) {
        super(cubics);
        this.convex = convex;
    }
}
