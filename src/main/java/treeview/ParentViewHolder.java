package treeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for expandable parent nodes.
 *
 * Holds references to the type icon, title, expand-arrow image, and child-count
 * badge. The {@link #rotateArrow} helper animates the arrow between two angles
 * using a {@link DecelerateInterpolator}.
 */
public final class ParentViewHolder extends BaseViewHolder {

    public final ImageView typeImage;
    public final TextView countView;
    public final TextView titleView;
    public final ImageView expandImage;
    /**
     * Pixel size for the current density, read once per holder.
     */
    public final int depthMargin;

    public ParentViewHolder(View root) {
        super(root);
        // Views are looked up once here. Each id must exist in the row layout, or findViewById
        // returns null.
        int typeImage = ViewIds.list_item_parent__image_view_type;
        this.typeImage = root.findViewById(typeImage);
        int textViewTitle = ViewIds.list_item_parent__text_view_title;
        this.titleView = root.findViewById(textViewTitle);
        int imageViewExpand = ViewIds.list_item_parent__image_view_expand;
        this.expandImage = root.findViewById(imageViewExpand);
        int textViewCount = ViewIds.list_item_parent__text_view_count;
        this.countView = root.findViewById(textViewCount);
        Context ctx = root.getContext();
        this.depthMargin = ctx.getResources().getDimensionPixelSize(DimenRes.depth_margin);
    }

    /**
     * Animates the expand-arrow ImageView from {@code fromAngle} to {@code toAngle} degrees.
     */
    public final void rotateArrow(float fromAngle, float toAngle) {
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(fromAngle, toAngle);
        // 150 ms per turn.
        rotateAnim.setDuration(150L);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // Decelerating, so the arrow slows into its final angle.
        rotateAnim.setInterpolator(interpolator);
        rotateAnim.addUpdateListener(new com.google.android.material.navigation.b_2(7, this));
        rotateAnim.start();
    }
}
