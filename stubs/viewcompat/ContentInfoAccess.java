package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Stand-in: androidx.core's package-private ContentInfoCompat.Compat, implemented by
 * MultiTypeWrapper kind 6, which the app never creates.
 */
public interface ContentInfoAccess {
    ContentInfo getContentInfo();

    int getFlags2();

    ClipData getClip2();

    int getSource2();
}
