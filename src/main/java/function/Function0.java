/*
 * Kotlin-compatible function type taking no arguments and returning an Object.
 */
package function;

public interface Function0 extends kotlin.Function<Object> {
    Object invoke();
}
