/*
 * Builds and maintains the drawables behind a MaterialCardView: a shape-drawn background, a
 * foreground shape, and, for clickable cards, a layered foreground of ripple, foreground shape and
 * checked icon. The constructor reads an optional corner radius from the CardView attributes, and
 * setShapeAppearance pushes the resulting model to every shape drawable that exists. Corner insets
 * from that shape feed three things: the compat-padding insets that wrap both background and
 * foreground, the checked icon's placement, and the content padding. The checked icon's visibility
 * follows checkedProgress, which is set directly or animated. updateLayerInsets does nothing until
 * getOrCreateCheckedLayer has built the layer, which updateForeground does for clickable cards.
 */
package app.cardview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.card.MaterialCardView;

import app.resourceids.g_2;


public final class CardViewHelper
{
    public final MaterialCardView card;

    /**
     * Drawn over the card with the same shape model as the background. It is the whole foreground
     * of a non-clickable card and the middle layer of the checked layer otherwise.
     */
    public final MaterialShapeDrawable foregroundDrawable;
    /**
     * Built from the card's attributes with the Material CardView default style. Its resolved
     * corner sizes are what getMaxCornerInset measures.
     */
    public final MaterialShapeDrawable cardBackground;
    public Drawable checkedIcon;

    /**
     * Near margin for the checked icon in updateLayerInsets; together with contentPaddingEnd it
     * also sets the icon box size there.
     */
    public int contentPaddingStart;
    public int contentPaddingEnd;
    /**
     * Only the bits 8388613 and 80 are tested, in updateLayerInsets, to pick the horizontal and
     * vertical side for the icon.
     */
    public int gravity;
    public int contentPaddingBottom;

    public ColorStateList rippleColor;
    public ShapeAppearanceModel shapeAppearanceModel;
    public ColorStateList checkedIconTint;

    /**
     * Created lazily with rippleDrawable in getOrCreateCheckedLayer; until then it is null and
     * setShapeAppearance skips it.
     */
    public MaterialShapeDrawable rippleShapeDrawable;
    public RippleDrawable rippleDrawable;
    /**
     * Layer 0 is the ripple, layer 1 the foreground shape, layer 2 the checked icon; layer 2
     * carries the id used to swap the icon.
     */
    public LayerDrawable checkedLayer;
    public Drawable currentForeground;
    /**
     * Padding added on top of the corner-derived amount in updateContentPadding.
     */
    public final Rect contentPaddingRect = new Rect();
    /**
     * When true, updateBackground leaves the card's background as it is and only rewraps the
     * foreground.
     */
    public boolean backgroundDisabled = false;
    public boolean isDragged;
    public ColorStateList strokeColor;
    /**
     * Runs from 0 (icon hidden) to 1 (icon shown); the animated path starts from its current
     * value, so a reversed toggle continues from where the icon is.
     */
    public float checkedProgress = 0f;
    public ValueAnimator checkAnimator;
    public final TimeInterpolator checkInterpolator;
    /**
     * Full-length durations in milliseconds; setChecked scales them by the share of the distance
     * still to cover.
     */
    public final int showDuration;
    public final int hideDuration;

    public static final ColorDrawable TRANSPARENT_DRAWABLE;
    public static final double COS_45_DEGREES;

    static
    {
        // Exists only on API 28 and below; on newer platforms it is null, so setCheckedIcon(null)
        // leaves checkedIcon null there.
        TRANSPARENT_DRAWABLE = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
        // About 0.7071, so the factor 1 − cos 45° used for rounded corners is about 0.2929.
        COS_45_DEGREES = Math.cos(Math.toRadians(45.0));
    }

    public CardViewHelper(MaterialCardView card, AttributeSet attributeSet, int defStyle)
    {
        int defStyleRes = com.google.android.material.R.style.Widget_MaterialComponents_CardView;
        this.card = card;
        this.cardBackground = new MaterialShapeDrawable(card.getContext(), attributeSet, defStyle, defStyleRes);
        this.cardBackground.initializeElevationOverlay(card.getContext());

        this.cardBackground.setShadowColor(Color.DKGRAY);
        ShapeAppearanceModel.Builder shapeAppearanceBuilder = this.cardBackground.getShapeAppearanceModel().toBuilder();
        // Reads the androidx CardView attributes only for the corner radius; the array is recycled
        // at the end of the constructor, after the last read.
        TypedArray t = card.getContext().obtainStyledAttributes(attributeSet, androidx.cardview.R.styleable.CardView, defStyle, androidx.cardview.R.style.CardView);
        int cardCornerRadiusIndex = androidx.cardview.R.styleable.CardView_cardCornerRadius;
        // Without the attribute, the corner sizes from the Material attributes on cardBackground
        // stay as they are.
        if (t.hasValue(cardCornerRadiusIndex))
        {
            shapeAppearanceBuilder.setAllCornerSizes(t.getDimension(cardCornerRadiusIndex, 0f));
        }
        // Assigned before setShapeAppearance runs, so the foreground receives the same shape model
        // as the background.
        this.foregroundDrawable = new MaterialShapeDrawable();

        this.setShapeAppearance(shapeAppearanceBuilder.build());
        // Theme values win; the fallbacks are a linear interpolator and 300 ms for each direction.
        this.checkInterpolator = MotionUtils.resolveThemeInterpolator(card.getContext(), com.google.android.material.R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
        this.showDuration = MotionUtils.resolveThemeDuration(card.getContext(), com.google.android.material.R.attr.motionDurationShort2, 300);
        this.hideDuration = MotionUtils.resolveThemeDuration(card.getContext(), com.google.android.material.R.attr.motionDurationShort1, 300);
        t.recycle();
    }

    /**
     * Rounded corners inset by radius × (1 − cos 45°), so a radius of 16 gives about 4.69. Cut corners
     * inset by half the radius, so 16 gives 8. Any other corner gives 0.
     */
    public static float getCornerInset(CornerTreatment cornerTreatment, float radius)
    {
        if (cornerTreatment instanceof RoundedCornerTreatment)
        {
            return (float) ((1.0 - COS_45_DEGREES) * radius);
        }
        else
        {
            if (cornerTreatment instanceof CutCornerTreatment)
            {
                return radius / 2.0F;
            }
            return 0.0F;
        }
    }

    /**
     * Returns the largest inset of the four corners. Each corner's treatment comes from
     * shapeAppearanceModel and its size from cardBackground's resolved corner sizes. Example: a
     * rounded top-left of 16 gives 4.69 and a cut bottom-right of 12 gives 6, so with the other
     * corners at 0 the result is 6.
     */
    public float getMaxCornerInset()
    {
        CornerTreatment topLeftCorner = this.shapeAppearanceModel.getTopLeftCorner();
        MaterialShapeDrawable rect = this.cardBackground;

        float maxByLeftAndRight = Math.max(getCornerInset(topLeftCorner, rect.getTopLeftCornerResolvedSize()), getCornerInset(this.shapeAppearanceModel.getTopRightCorner(), rect.getTopRightCornerResolvedSize()));
        CornerTreatment bottomRightCorner = this.shapeAppearanceModel.getBottomRightCorner();

        float rect2 = rect.getBottomRightCornerResolvedSize();
        float bottomCornerInset = getCornerInset(bottomRightCorner, rect2);
        CornerTreatment bottomLeftCorner = this.shapeAppearanceModel.getBottomLeftCorner();
        float rect3 = rect.getBottomLeftCornerResolvedSize();
        return Math.max(maxByLeftAndRight, Math.max(bottomCornerInset, getCornerInset(bottomLeftCorner, rect3)));
    }

    /**
     * Builds the ripple and the three-layer drawable once and reuses them on later calls. If
     * checkedIcon has been set by then, it goes straight into layer 2.
     */
    public LayerDrawable getOrCreateCheckedLayer()
    {
        if (this.rippleDrawable == null)
        {
            this.rippleShapeDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);

            ColorStateList color2 = this.rippleColor;
            MaterialShapeDrawable drawable = this.rippleShapeDrawable;
            // The shape drawable serves as the ripple's mask, so the ripple stays inside the
            // card's shape.
            this.rippleDrawable = new RippleDrawable(color2, null, drawable);
        }

        if (this.checkedLayer == null)
        {
            RippleDrawable drawable3 = this.rippleDrawable;
            Drawable drawable4 = this.checkedIcon;
            Drawable[] drawables = {drawable3, this.foregroundDrawable, drawable4};
            this.checkedLayer = new LayerDrawable(drawables);
            // setCheckedIcon swaps the icon through this id, and updateLayerInsets positions layer
            // 2.
            this.checkedLayer.setId(2, com.google.android.material.R.id.mtrl_card_checked_layer_id);
        }

        return this.checkedLayer;
    }

    /**
     * With compat padding, the vertical inset is ceil(1.5 × max elevation + corner inset) and the
     * horizontal inset is ceil(max elevation + corner inset). Example: elevation 4 with no corner
     * padding gives 6 and 4. Without compat padding, the drawable is wrapped with zero insets.
     * Background and foreground both use this, so they line up.
     */
    public InsetDrawable createInsetDrawable(Drawable parent)
    {
        MaterialCardView card = this.card;
        int horizontalPadding;
        int verticalPadding;

        if (card.getUseCompatPadding())
        {
            int maxCardElevation = (int) Math.ceil(card.getMaxCardElevation() * 1.5F + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F));
            verticalPadding = maxCardElevation;
            horizontalPadding = (int) Math.ceil(card.getMaxCardElevation() + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F));

        }
        else
        {
            horizontalPadding = 0;
            verticalPadding = 0;
        }
        return new InsetDrawable(parent, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    // Places the checked icon layer by gravity, mirrored for right-to-left layouts.
    public void updateLayerInsets(int width, int height)
    {
        // No-op until the checked layer exists.
        if (this.checkedLayer == null)
        {
            return;
        }

        MaterialCardView card = this.card;
        int horizontalPadding;
        int verticalPadding;
        if (card.getUseCompatPadding())
        {
            // Same amounts as createInsetDrawable but doubled, because they cover both sides.
            // Example: elevation 4 gives 12 vertically and 8 horizontally.
            int maxCardElevationAndCorners = (int) Math.ceil((card.getMaxCardElevation() * 1.5F + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F)) * 2.0F);
            verticalPadding = maxCardElevationAndCorners;
            horizontalPadding = (int) Math.ceil((card.getMaxCardElevation() + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F)) * 2.0F);
        }
        else
        {
            verticalPadding = 0;
            horizontalPadding = 0;
        }

        int gravity = this.gravity;
        int bottom;
        // Each of the four values is either the near margin contentPaddingStart or a far offset
        // that leaves a box of contentPaddingEnd plus compat padding. Which side gets which
        // depends on the two gravity bits.
        if ((gravity & 8388613) == 8388613)
        {
            bottom = width - this.contentPaddingStart - this.contentPaddingEnd - horizontalPadding;
        }
        else
        {
            bottom = this.contentPaddingStart;
        }
        int top;
        if ((gravity & 80) == 80)
        {
            top = this.contentPaddingStart;
        }
        else
        {
            top = height - this.contentPaddingStart - this.contentPaddingEnd - verticalPadding;
        }

        int top2;
        if ((gravity & 8388613) == 8388613)
        {
            top2 = this.contentPaddingStart;
        }
        else
        {
            top2 = width - this.contentPaddingStart - this.contentPaddingEnd - horizontalPadding;
        }
        int left;
        if ((gravity & 80) == 80)
        {
            left = height - this.contentPaddingStart - this.contentPaddingEnd - verticalPadding;
        }
        else
        {
            left = this.contentPaddingStart;
        }

        int id;
        // Outside layout direction 1, the horizontal pair is swapped. With the 8388613 bit clear,
        // the icon therefore sits left in that case and right in direction 1.
        if (card.getLayoutDirection() != 1)
        {
            id = bottom;
            bottom = top2;
            top2 = id;
        }
        // Example: width 200, height 100, start 8, end 24, no compat padding, 8388613 bit set, 80
        // bit clear, direction 0: insets are left 168, top 8, right 8, bottom 68, giving a 24×24
        // box at the top right.
        this.checkedLayer.setLayerInset(2, top2, left, bottom, top);
    }

    /**
     * Does nothing while no icon is set. In the animated path, duration is the full duration times
     * the remaining distance. Example: progress 0.25 and checking with showDuration 300 gives 0.75
     * × 300 = 225 ms; unchecking from 0.25 with hideDuration 300 gives 75 ms.
     */
    public void setChecked(boolean checked, boolean animate)
    {
        Drawable checkedIcon = this.checkedIcon;
        if (checkedIcon != null)
        {
            float checkedProgress = 0.0F;
            float to = 0.0F;
            if (animate)
            {
                if (checked)
                {
                    to = 1.0F;
                }

                if (checked)
                {
                    checkedProgress = 1.0F - this.checkedProgress;
                }
                else
                {
                    checkedProgress = this.checkedProgress;
                }
                ValueAnimator checkAnimator = this.checkAnimator;
                if (checkAnimator != null)
                {
                    // Cancels the running animator so two animations never drive the icon at once.
                    checkAnimator.cancel();
                    this.checkAnimator = null;
                }

                this.checkAnimator = ValueAnimator.ofFloat(this.checkedProgress, to);
                this.checkAnimator.addUpdateListener(new com.google.android.material.navigation.b_2(6, this));
                this.checkAnimator.setInterpolator(this.checkInterpolator);
                this.checkAnimator.setDuration((long) ((checked ? (float) this.showDuration : (float) this.hideDuration) * checkedProgress));
                this.checkAnimator.start();
            }
            else
            {
                // The non-animated path sets alpha and progress together, so a later animation
                // starts from the matching point.
                checkedIcon.setAlpha(checked ? 255 : 0);
                this.checkedProgress = checked ? 1.0F : 0.0F;
            }
        }
    }

    public void setCheckedIcon(Drawable checked)
    {
        Drawable checkedIcon;
        if (checked != null)
        {
            // The icon is mutated before tinting so that tint and alpha changes apply to this
            // instance rather than to drawables sharing its state.
            checked = checked.mutate();
            this.checkedIcon = checked;
            checkedIcon = this.checkedIcon;
            checkedIcon.setTintList(this.checkedIconTint);
            boolean checked2 = this.card.isChecked();
            // The new icon's alpha is set from isChecked() right away, without animation.
            this.setChecked(checked2, false);

        }
        else
        {
            this.checkedIcon = TRANSPARENT_DRAWABLE;
        }

        // If the layer is not built yet, getOrCreateCheckedLayer picks up the new icon when it
        // builds the layer.
        if (this.checkedLayer != null)
        {
            this.checkedLayer.setDrawableByLayerId(com.google.android.material.R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    /**
     * Keeps the stored model and each existing shape drawable in step. A ripple shape created
     * later is built from the stored model.
     */
    public void setShapeAppearance(ShapeAppearanceModel shapeAppearance)
    {
        this.shapeAppearanceModel = shapeAppearance;
        MaterialShapeDrawable cardBackground = this.cardBackground;
        cardBackground.setShapeAppearanceModel(shapeAppearance);

        // Shadow bitmap drawing is switched on only for shapes that are not a plain round rect,
        // such as cut corners.
        cardBackground.setShadowBitmapDrawingEnable(!cardBackground.isRoundRect());

        MaterialShapeDrawable foregroundDrawable = this.foregroundDrawable;

        if (foregroundDrawable != null)
        {
            foregroundDrawable.setShapeAppearanceModel(shapeAppearance);
        }

        MaterialShapeDrawable rippleShapeDrawable = this.rippleShapeDrawable;
        if (rippleShapeDrawable != null)
        {
            rippleShapeDrawable.setShapeAppearanceModel(shapeAppearance);
        }
    }

    public boolean shouldAddCornerPadding()
    {
        return this.card.getPreventCornerOverlap()
                && this.cardBackground.isRoundRect()
                && this.card.getUseCompatPadding();
    }

    /**
     * The card counts as clickable if it is clickable itself. Otherwise the loop climbs parents
     * while each view duplicates its parent's state, and the first view that doesn't (or the
     * topmost View parent) decides.
     */
    public boolean isClickableCard()
    {
        View anchor = (View) this.card;
        if (anchor.isClickable())
        {
            return true;
        }
        else
        {
            View view = anchor;
            while (view.isDuplicateParentStateEnabled() && view.getParent() instanceof View)
            {
                view = (View) view.getParent();
            }

            return view.isClickable();
        }
    }

    public void updateForeground()
    {
        Drawable oldForeground = this.currentForeground;

        // A clickable card gets the ripple and checked-icon layer; any other card gets the plain
        // foreground shape.
        this.currentForeground = this.isClickableCard() ? this.getOrCreateCheckedLayer() : this.foregroundDrawable;


        if (oldForeground != this.currentForeground)
        {
            // An existing inset wrapper is reused with its current insets; only when there is none
            // is a new one built.
            if (this.card.getForeground() instanceof InsetDrawable)
            {
                ((InsetDrawable) this.card.getForeground()).setDrawable(this.currentForeground);
                return;
            }
            this.card.setForeground(this.createInsetDrawable(this.currentForeground));
        }
    }

    /**
     * Corner inset applies when corners must not overlap and the shape isn't a round rect, or when
     * shouldAddCornerPadding holds. The int cast truncates. Example: cut corners of 16 with
     * overlap prevention and no compat padding give 8 − 0 = 8 added to each side of
     * contentPaddingRect.
     */
    public void updateContentPadding()
    {
        float maxCornerInset;
        if (!(this.card.getPreventCornerOverlap() && !this.cardBackground.isRoundRect()) && !this.shouldAddCornerPadding())
        {
            maxCornerInset = 0.0F;
        }
        else
        {
            maxCornerInset = this.getMaxCornerInset();
        }

        MaterialCardView card = this.card;
        float cardViewRadius;
        if (card.getPreventCornerOverlap() && this.card.getUseCompatPadding())
        {
            // With overlap prevention and compat padding, (1 − cos 45°) × the card's radius is
            // subtracted. For a radius of 16 that is about 4.69.
            cardViewRadius = (float) ((1.0 - COS_45_DEGREES) * card.getRadius());
        }
        else
        {
            cardViewRadius = 0.0F;
        }


        int contentPadding = (int) (maxCornerInset - cardViewRadius);

        int left = contentPadding + this.contentPaddingRect.left;
        int top = contentPadding + this.contentPaddingRect.top;
        int right = contentPadding + this.contentPaddingRect.right;
        int bottom = contentPadding + this.contentPaddingRect.bottom;
        this.card.setContentPadding(left, top, right, bottom);
    }

    /**
     * Both wrappers are rebuilt with insets computed now, so elevation or compat-padding changes
     * since the last wrap take effect.
     */
    public void updateBackground()
    {
        boolean disabled = this.backgroundDisabled;
        MaterialCardView oldForeground = this.card;
        if (!disabled)
        {

            oldForeground.setBackground(this.createInsetDrawable(this.cardBackground));
        }

        oldForeground.setForeground(this.createInsetDrawable(this.currentForeground));
    }


}
