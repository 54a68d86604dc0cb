/*
 * Interface extending kotlin.Function<Object> that declares no methods of its own.
 */
package app.resourceids;

public interface w_2 extends kotlin.Function<Object> {
}
