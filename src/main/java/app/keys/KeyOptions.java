package app.keys;

/**
 * The options part of a CompositeKey; implementations define equals and hashCode, which the key
 * relies on.
 */
public interface KeyOptions {
}
