package androidx.lifecycle;

/** Bridge: ViewModel under its shrunk name; onCleared runs b(), which the app's view models override. */
public abstract class s0_2 extends ViewModel {
    @Override protected void onCleared() { b(); }
    public void b() {}
}
