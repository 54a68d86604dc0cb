package qb;

/** Bridge: kotlin.Function (the marker all Kotlin function types extend) under its shrunk name. */
public interface a_2 extends kotlin.Function<Object> {
}
