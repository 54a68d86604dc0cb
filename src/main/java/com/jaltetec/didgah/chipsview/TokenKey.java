/*
 * Wraps a ChipToken so that two keys compare equal exactly when ChipToken.equals says their tokens
 * are equal.
 */
package com.jaltetec.didgah.chipsview;

/*
 * Wraps a token so that tokens can be compared for equality.
 */
public final class TokenKey {
    public final ChipToken token;

    public TokenKey(ChipToken t) {
        token = t;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TokenKey) {
            ChipToken lhs = token;
            ChipToken rhs = ((TokenKey) o).token;
            if (lhs.isGroup()) {
                return lhs.equals(rhs);
            }

            if (lhs.equals(rhs)) {
                return true;
            }
        }

        // Anything that is not a TokenKey, including null, is unequal.
        return false;
    }
}
