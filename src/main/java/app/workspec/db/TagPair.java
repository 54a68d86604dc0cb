/*
 * Immutable pair of a tag string and a value string.
 */
package app.workspec.db;

public final class TagPair {

    public final String tag;
    public final String value;

    public TagPair(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }
}
