/*
 * Marker interface with no members, so it adds no behavior to the classes that implement it.
 */
package com.jaltetec.didgah.chipsview;

public interface TokenSelectionMarker {
}
