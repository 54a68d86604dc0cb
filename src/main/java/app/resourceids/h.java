/*
 * Interface extending kotlin.Function<Object> that declares no methods of its own.
 */
package app.resourceids;

public interface h extends kotlin.Function<Object> {
}
