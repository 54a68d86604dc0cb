package androidx.lifecycle;

/** Bridge: MutableLiveData under its shrunk name, with getValue, observe and setValue as d, e and g. */
public class a0_2 extends MutableLiveData<Object> {
    public a0_2() {}
    public a0_2(Object value) { super(value); }

    public Object d() { return getValue(); }
    public void e(LifecycleOwner owner, Observer<Object> observer) { observe(owner, observer); }
    public void g(Object value) { setValue(value); }
}
