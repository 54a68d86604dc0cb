/*
 * Key made of three final parts (a holder, options and a string) for use in hash-based maps and
 * sets. Its hash is computed once with Arrays.hashCode when the key is built. equals compares the
 * three parts pairwise with ObjectUtils.equal.
 */
package app.workflow;

import app.common.ObjectUtils;
import app.core.TaggedHolder;
import app.keys.KeyOptions;

import java.util.Arrays;

public final class CompositeKey {
    public final TaggedHolder first;
    public final KeyOptions second;
    public final String third;
    public final int cachedHash;

    public CompositeKey(final TaggedHolder first, final KeyOptions second, final String third) {
        this.first = first;
        this.second = second;
        this.third = third;
        // Arrays.hashCode accepts null parts, each counting as 0, and the cached value stays
        // correct only while the parts' own hash codes do not change.
        this.cachedHash = Arrays.hashCode(new Object[]{first, second, third});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Identity is checked after null so a key always equals itself without comparing parts.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CompositeKey)) {
            return false;
        }

        final CompositeKey that = (CompositeKey) obj;
        return ObjectUtils.equal(this.first, that.first) &&
                ObjectUtils.equal(this.second, that.second) &&
                ObjectUtils.equal(this.third, that.third);
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }
}
