/*
 * Holds drawable resource ids under the same names they have in R. The class is abstract and has
 * only static fields, so it is never instantiated and is used just to read them.
 */
package res;

/** Drawable resource ids under R's names. */
public abstract class DrawableRes {
    public static final int background_navigation_drawer_header = R.drawable.background_navigation_drawer_header;
    public static final int ic_arrow_down = R.drawable.ic_arrow_down;
    public static final int ic_arrow_up = R.drawable.ic_arrow_up;
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_page_close = R.drawable.ic_page_close;
    public static final int ic_pause_audio = R.drawable.ic_pause_audio;
    public static final int ic_play_audio = R.drawable.ic_play_audio;
    public static final int ic_voice_record_start = R.drawable.ic_voice_record_start;
    public static final int ic_voice_record_stop = R.drawable.ic_voice_record_stop;
}
