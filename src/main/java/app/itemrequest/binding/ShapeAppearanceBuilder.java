package app.itemrequest.binding;

import com.google.android.gms.internal.measurement.h4_2;

import shape.AbsoluteCornerSize;
import shape.CornerSize;
import shape.PdfDisplayConfig;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceModel;

/**
 * The fields are typed Object and cast only in build(). Assigning a value of the wrong type is
 * accepted here and fails later in build() with a ClassCastException.
 */
public final class ShapeAppearanceBuilder {
    public Object topLeftCorner;       // h4_2
    public Object topRightCorner;      // h4_2
    public Object bottomRightCorner;   // h4_2
    public Object bottomLeftCorner;    // h4_2

    public Object topLeftCornerSize;       // CornerSize
    public Object topRightCornerSize;      // CornerSize
    public Object bottomRightCornerSize;   // CornerSize
    public Object bottomLeftCornerSize;    // CornerSize

    public Object topEdge;             // PdfDisplayConfig
    public Object rightEdge;           // PdfDisplayConfig
    public Object bottomEdge;          // PdfDisplayConfig
    public Object leftEdge;            // PdfDisplayConfig

    /**
     * Defaults are a rounded treatment of size 0 on every corner and an edge built with 0 on every
     * side.
     */
    public ShapeAppearanceBuilder() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();

        topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);

        topEdge = new PdfDisplayConfig(0);
        rightEdge = new PdfDisplayConfig(0);
        bottomEdge = new PdfDisplayConfig(0);
        leftEdge = new PdfDisplayConfig(0);
    }

    /**
     * Each corner gets its own AbsoluteCornerSize with the same value. Treatments and edges are
     * left unchanged.
     */
    public void setAllCornerSizes(float size) {
        topLeftCornerSize = new AbsoluteCornerSize(size);
        topRightCornerSize = new AbsoluteCornerSize(size);
        bottomRightCornerSize = new AbsoluteCornerSize(size);
        bottomLeftCornerSize = new AbsoluteCornerSize(size);
    }

    /**
     * The model receives the same object references, not copies. It shares corner and edge objects
     * with this builder until those fields are reassigned. All twelve parts are overwritten
     * whatever the model constructor set.
     */
    public ShapeAppearanceModel build() {
        ShapeAppearanceModel result = new ShapeAppearanceModel(0);
        result.topLeftCorner = (h4_2) topLeftCorner;
        result.topRightCorner = (h4_2) topRightCorner;
        result.bottomRightCorner = (h4_2) bottomRightCorner;
        result.bottomLeftCorner = (h4_2) bottomLeftCorner;

        result.topLeftCornerSize = (CornerSize) topLeftCornerSize;
        result.topRightCornerSize = (CornerSize) topRightCornerSize;
        result.bottomRightCornerSize = (CornerSize) bottomRightCornerSize;
        result.bottomLeftCornerSize = (CornerSize) bottomLeftCornerSize;

        result.topEdge = (PdfDisplayConfig) topEdge;
        result.rightEdge = (PdfDisplayConfig) rightEdge;
        result.bottomEdge = (PdfDisplayConfig) bottomEdge;
        result.leftEdge = (PdfDisplayConfig) leftEdge;
        return result;
    }

    /**
     * Leaves all twelve fields null, and build() passes those nulls straight into the model.
     */
    public ShapeAppearanceBuilder(int ignored) {}
}
