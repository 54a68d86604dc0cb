package itemrequest;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.s0_2;

/**
 * The weekly shift screen's model: the load state (a ShiftState, loading until the effective
 * dates arrive), whether a load is running, and the chosen day (UTC midnight; 0 before the load).
 */
public final class ItemDetailViewModel extends s0_2 {
    public final a0_2 state = new a0_2(new ShiftState());
    public boolean loading;
    public long selectedDate;
}
