/*
 * Kotlin-compatible function type taking three Object arguments, returning an Object.
 */
package function;

public interface Function3 extends kotlin.Function<Object> {
    Object invoke(Object param1, Object param2, Object param3);
}
