package viewcompat;

import android.net.Uri;
import android.os.Bundle;

/** Stand-in: androidx.core's package-private ContentInfoCompat.BuilderCompat (see ContentInfoAccess). */
public interface ContentInfoBuilderAccess {
    ContentInfoHolder build();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setSource(int source);
}
