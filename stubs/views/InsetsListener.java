package views;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Bridge: androidx.core's OnApplyWindowInsetsListener under its recovered name. The real callback
 * hands the insets to onApplyInsets wrapped as SystemInsets and returns what it gives back.
 */
public interface InsetsListener extends OnApplyWindowInsetsListener {
    SystemInsets onApplyInsets(View v, SystemInsets insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        SystemInsets result = onApplyInsets(v, new SystemInsets(insets));
        return result == null ? null : result.insets;
    }
}
