/*
 * Turns on auto sync; the override is final, so TimeKeeperV20231029Controller inherits it.
 */
package app.timekeeper;

public class TimeKeeperV20221225Controller extends TimeKeeperV20220924Controller {

    @Override
    public final boolean usesAutoSync() {
        return true;
    }
}
