/*
 * Accepts any location regardless of accuracy; the override is final, so later versions keep it.
 */
package app.timekeeper;

import android.location.Location;

public class TimeKeeperV20220924Controller extends TimeKeeperV20210401Controller {

    @Override
    public final boolean isAccurate(Location location) {
        return true;
    }
}
