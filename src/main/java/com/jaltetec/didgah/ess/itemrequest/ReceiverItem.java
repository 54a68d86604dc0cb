package com.jaltetec.didgah.ess.itemrequest;

import java.io.Serializable;
import java.util.List;

/**
 * Represents the data of a receiver in {@link ReceiverDialogFragment}.
 */
public final class ReceiverItem implements Serializable {

    public List<ReceiverToken> entries;

    public String title;

    /**
     * Gets all texts of {@link ReceiverToken} list by joining them with line breaks based
     * on the specific {@link RecipientType}
     *
     * @param type the {@link RecipientType} to join texts based on.
     * @return a string that contains all texts of {@link ReceiverToken} list by joining them with line breaks based
     * on the specific {@link RecipientType}
     */
    public final String joinTextsOfType(final RecipientType type) {
        // Matching display names are joined with "\n", with no leading or trailing break. Tokens A
        // and B give "A\nB", and no match gives "". entries must not be null.
        final StringBuilder stringBuilder = new StringBuilder();

        for (ReceiverToken token : this.entries) {
            RecipientType recipientType = token.recipientType;
            String displayName = token.displayName;
            if (recipientType == type) {
                if (stringBuilder.length() != 0) {
                    displayName = "\n" + displayName;
                }
                stringBuilder.append(displayName);
            }
        }

        return stringBuilder.toString();
    }
}
