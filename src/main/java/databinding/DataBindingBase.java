/*
 * Abstract base whose constructors both pass 0 to the superclass, discarding any argument.
 */
package databinding;

public abstract class DataBindingBase extends q8.f_2 {
    public DataBindingBase() {
        super(0);
    }

    public DataBindingBase(int ignored) {
        super(0);
    }
}
