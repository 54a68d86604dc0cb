package shortcutdata;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

/**
 * One launcher create-shortcut: its id, the intent it opens, its label resources (a long label of
 * 0 reuses the short one) and its icon. build() needs API 25.
 */
public final class ShortcutSpec {
    public final String id;
    public final Intent intent;
    public final int shortLabel;
    public final int longLabel;
    public final int icon;

    public ShortcutSpec(String id, Intent intent, int shortLabel, int longLabel, int icon) {
        this.id = id;
        this.intent = intent;
        this.shortLabel = shortLabel;
        this.longLabel = longLabel;
        this.icon = icon;
    }

    public ShortcutInfo build(Context context) {
        return new ShortcutInfo.Builder(context, id)
                .setShortLabel(context.getString(shortLabel))
                .setLongLabel(context.getString(longLabel != 0 ? longLabel : shortLabel))
                .setIcon(Icon.createWithResource(context, icon))
                .setIntent(intent)
                .build();
    }
}
