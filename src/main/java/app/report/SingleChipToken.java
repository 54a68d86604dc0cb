/*
 * Single-select chip whose label is displayText and whose equality depends on tokenId alone.
 */
package app.report;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;

public final class SingleChipToken extends ChipToken {

    public String tokenId;

    public String displayText;

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel() {
        return displayText;
    }

    @Override
    public final boolean equals(Object compareObject) {
        // Tokens with the same id but different text compare equal; TextUtils.equals also counts
        // two null ids as equal.
        return ((compareObject instanceof SingleChipToken) && TextUtils.equals(tokenId, ((SingleChipToken) compareObject).tokenId));
    }
}
