/*
 * Runs after the delay posted by CartableMenuController.setupFolderButton and applies the button's
 * enabled flag and visibility in one step.
 */
package cartable.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import app.main.ArchiveType;

public final class FolderButtonRunnable implements Runnable {

    public final AppCompatImageButton button;
    public final boolean enabled;
    public final ArchiveType type;

    public FolderButtonRunnable(AppCompatImageButton button, boolean enabled, ArchiveType type) {
        this.button = button;
        this.enabled = enabled;
        this.type = type;
    }

    @Override
    public void run() {
        this.button.setEnabled(this.enabled);
        ArchiveType type = this.type;
        // Only the personal decree archive keeps the button invisible; every other type reveals
        // it, whether enabled or not.
        boolean invisible = type == ArchiveType.PERSONAL_DECREE_ARCHIVE;
        this.button.setVisibility(
                invisible ? View.INVISIBLE : View.VISIBLE
        );
    }

}
