/*
 * Gathers thin static wrappers for platform calls that exist only from API level S: building
 * content info, expediting jobs and reading rounded display corners. Each method carries
 * RequiresApi, so callers must check Build.VERSION.SDK_INT against S before calling, while the
 * rest of the code can still compile against older levels.
 */
package app.compat;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

public abstract class AndroidApiHelper {

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setExpedited(JobInfo.Builder builder) {
        // Expedited is only ever switched on here; no wrapper turns it off.
        builder.setExpedited(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // The platform returns null when the display has no rounded corner at that position, so
        // callers must handle null.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
