package function;

/**
 * Callback taking one untyped argument and returning an untyped Object.
 */
public interface Function1 extends qb.a_2 {
    Object invoke(Object param1);
}
