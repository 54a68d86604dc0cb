/*
 * Wraps a context so a view applies the overlay named by its materialThemeOverlay attribute, read
 * from the view's attributes or default style. The context comes back unchanged when no overlay is
 * set or when it already is a ContextThemeWrapper for that overlay. Otherwise a new wrapper gets
 * the styles referenced by the extra attributes, then the view's theme attribute, each applied
 * with force so later styles override earlier ones.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resourceids.AttrIds;

public abstract class ThemeOverlayUtils {

    /**
     * Order matters: index 0 is read as the platform theme and index 1 as the appcompat one.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, androidx.appcompat.R.attr.theme};

    public static final int[] materialOverlayAttrs = {AttrIds.materialThemeOverlay};

    public static Context wrap(
            Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        return wrapWithStyles(context, set, defStyleAttr, defStyleRes, new int[]{});
    }

    public static Context wrapWithStyles(
            Context context,
            AttributeSet set,
            int defStyleAttr,
            int defStyleRes,
            int[] styleRes) {
        int[] overlayResIds = new int[1];

        TypedArray a =
                context.obtainStyledAttributes(
                        set, materialOverlayAttrs, defStyleAttr, defStyleRes);
        overlayResIds[0] = a.getResourceId(0, 0);
        a.recycle();

        int materialThemeOverlayId = overlayResIds[0];

        // Already wrapped with the same overlay
        if (context instanceof ContextThemeWrapper
                && (((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayId)) {
            return context;
        }

        if (materialThemeOverlayId != 0) {
            Context materialThemeOverlayContext =
                    new ContextThemeWrapper(context, materialThemeOverlayId);

            // Entries stay 0 for unset attributes, and zeros are skipped when applying.
            int[] extraStyleIds = new int[styleRes.length];
            if (styleRes.length > 0) {
                // This local shadows the static themeAttrs only inside this block; the later read
                // uses the static field.
                TypedArray themeAttrs =
                        context.obtainStyledAttributes(
                                set, styleRes, defStyleAttr, defStyleRes);
                for (int i = 0; i < styleRes.length; i++) {
                    extraStyleIds[i] = themeAttrs.getResourceId(i, 0);
                }
                themeAttrs.recycle();
            }

            for (int styleId : extraStyleIds) {
                if (styleId != 0) {
                    materialThemeOverlayContext.getTheme().applyStyle(styleId, true);
                }
            }

            // Read without defStyleAttr or defStyleRes, so only the set and the current theme
            // supply these values.
            TypedArray systemAttrs = context.obtainStyledAttributes(set, themeAttrs);
            int id1 = systemAttrs.getResourceId(0, 0);
            int id2 = systemAttrs.getResourceId(1, 0);
            systemAttrs.recycle();

            // The platform theme wins; for example, 0 and a nonzero appcompat id select the
            // appcompat id.
            int systemThemeOverlayId = id1 != 0 ? id1 : id2;

            if (systemThemeOverlayId != 0) {
                materialThemeOverlayContext.getTheme().applyStyle(systemThemeOverlayId, true);
            }

            return materialThemeOverlayContext;
        } else {
            return context;
        }
    }
}
