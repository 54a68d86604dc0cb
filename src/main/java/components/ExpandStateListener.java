package components;

import android.widget.TextView;

/**
 * Told when an ExpandableTextView opens or closes.
 */
public interface ExpandStateListener {
    void onExpandStateChanged(TextView textView, boolean expanded);
}
