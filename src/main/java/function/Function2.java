package function;

/**
 * Callback taking two untyped arguments and returning an untyped Object.
 */
public interface Function2 extends qb.a_2 {
    Object invoke(Object param1, Object param2);
}
