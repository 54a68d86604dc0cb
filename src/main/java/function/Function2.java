/*
 * Kotlin-compatible function type taking two Object arguments and returning an Object.
 */
package function;

public interface Function2 extends kotlin.Function<Object> {
    Object invoke(Object param1, Object param2);
}
