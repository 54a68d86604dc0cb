/*
 * A serializable download entry; toString returns its name, which the update dialog's spinner
 * shows.
 */
package app.update;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class AppUpdateDownload
    implements Serializable
{
    public String name;
    public String url;

    @NonNull
    @Override
    public final String toString()
    {
        return name;
    }
}
