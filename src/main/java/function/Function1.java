/*
 * Kotlin-compatible function type taking one Object argument and returning an Object.
 */
package function;

public interface Function1 extends kotlin.Function<Object> {
    Object invoke(Object param1);
}
