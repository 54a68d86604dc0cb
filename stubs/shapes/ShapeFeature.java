package shapes;

import java.util.List;

/**
 * Stand-in: androidx.graphics.shapes' Feature (the library is not served): a run of cubics of a
 * polygon outline, reached only from UiCompat.interpolatePoints/calculateDistance, which nothing in
 * the app calls.
 */
public class ShapeFeature {
    public final List cubics;

    public ShapeFeature(List cubics) {
        this.cubics = cubics;
    }
}
