/*
 * Holds the ExpandableTextView attribute ids from R.styleable under the same names.
 */
package res;

/** Styleable ids under R's names. */
public abstract class StyleableRes {
    /**
     * The attribute array to pass to obtainStyledAttributes; the int constants below are indexes
     * into it, so each attribute is read from the returned TypedArray, e.g.
     * getInt(ExpandableTextView_maxCollapsedLines, fallback).
     */
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
    public static final int ExpandableTextView_DrawableAndTextGravity = R.styleable.ExpandableTextView_DrawableAndTextGravity;
    public static final int ExpandableTextView_animDuration = R.styleable.ExpandableTextView_animDuration;
    public static final int ExpandableTextView_collapseDrawable = R.styleable.ExpandableTextView_collapseDrawable;
    public static final int ExpandableTextView_collapseText = R.styleable.ExpandableTextView_collapseText;
    public static final int ExpandableTextView_contentLineSpacingMultiplier = R.styleable.ExpandableTextView_contentLineSpacingMultiplier;
    public static final int ExpandableTextView_contentTextSize = R.styleable.ExpandableTextView_contentTextSize;
    public static final int ExpandableTextView_expandDrawable = R.styleable.ExpandableTextView_expandDrawable;
    public static final int ExpandableTextView_expandText = R.styleable.ExpandableTextView_expandText;
    public static final int ExpandableTextView_maxCollapsedLines = R.styleable.ExpandableTextView_maxCollapsedLines;
}
