package app.itemrequest.binding;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The fields are typed Object and cast only where they are used. Assigning a value of the wrong
 * type is accepted here and fails later with a ClassCastException. The int constructor makes the
 * holder of the item request receiver dialog's views instead of a shape.
 */
public final class ShapeAppearanceBuilder {
    public Object root;                    // ScrollView
    public Object recipientsInputTo;       // TokenCompleteTextView
    public Object recipientsInputCc;
    public Object recipientsInputBcc;
    public Object recipientsDividerTo;     // View
    public Object recipientsDividerCc;
    public Object recipientsDividerBcc;
    public Object recipientsImageViewTo;   // CustomImageView
    public Object recipientsImageViewCc;
    public Object recipientsImageViewBcc;
    public Object commentInput;            // CustomEditText
    public Object commentAction;           // CustomImageView

    public Object topLeftCorner;       // CornerTreatment
    public Object topRightCorner;      // CornerTreatment
    public Object bottomRightCorner;   // CornerTreatment
    public Object bottomLeftCorner;    // CornerTreatment

    public Object topLeftCornerSize;       // CornerSize
    public Object topRightCornerSize;      // CornerSize
    public Object bottomRightCornerSize;   // CornerSize
    public Object bottomLeftCornerSize;    // CornerSize

    public Object topEdge;             // EdgeTreatment
    public Object rightEdge;           // EdgeTreatment
    public Object bottomEdge;          // EdgeTreatment
    public Object leftEdge;            // EdgeTreatment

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

        topEdge = new EdgeTreatment();
        rightEdge = new EdgeTreatment();
        bottomEdge = new EdgeTreatment();
        leftEdge = new EdgeTreatment();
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
     * with this builder until those fields are reassigned.
     */
    public ShapeAppearanceModel build() {
        return ShapeAppearanceModel.builder()
                .setTopLeftCorner((CornerTreatment) topLeftCorner)
                .setTopRightCorner((CornerTreatment) topRightCorner)
                .setBottomRightCorner((CornerTreatment) bottomRightCorner)
                .setBottomLeftCorner((CornerTreatment) bottomLeftCorner)
                .setTopLeftCornerSize((CornerSize) topLeftCornerSize)
                .setTopRightCornerSize((CornerSize) topRightCornerSize)
                .setBottomRightCornerSize((CornerSize) bottomRightCornerSize)
                .setBottomLeftCornerSize((CornerSize) bottomLeftCornerSize)
                .setTopEdge((EdgeTreatment) topEdge)
                .setRightEdge((EdgeTreatment) rightEdge)
                .setBottomEdge((EdgeTreatment) bottomEdge)
                .setLeftEdge((EdgeTreatment) leftEdge)
                .build();
    }

    /**
     * Leaves all shape fields null, for the receiver dialog's views.
     */
    public ShapeAppearanceBuilder(int ignored) {}
}
