package views;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Bridge: WindowInsetsCompat under its recovered name; impl stands for its implementation, which
 * reads insets by type mask, gives the system window insets and consumes them.
 */
public final class SystemInsets {
    public final WindowInsetsCompat insets;
    public final Impl impl = new Impl();

    public SystemInsets(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public final class Impl {
        public Insets getInsets(int typeMask) {
            return insets.getInsets(typeMask);
        }

        public Insets getSystemInsets() {
            return insets.getSystemWindowInsets();
        }

        public SystemInsets consume() {
            return new SystemInsets(insets.consumeSystemWindowInsets());
        }
    }
}
