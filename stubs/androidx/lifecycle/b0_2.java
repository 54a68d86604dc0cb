package androidx.lifecycle;

/** Bridge: Observer under its shrunk name; onChanged runs h, which the app's observers implement. */
public interface b0_2 extends Observer<Object> {
    void h(Object value);

    @Override default void onChanged(Object value) { h(value); }
}
