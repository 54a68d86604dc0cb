/*
 * Holds a static table that turns each Configuration.AccessResult constant's ordinal into a fixed
 * case number from 1 to 3, so a switch can branch on those numbers. It is sized by values().length
 * and filled once, when the class is first used.
 */
package app.attachment;

import com.jaltetec.didgah.common.configuration.Configuration;

public abstract class AccessResultSwitchMap {

	public static final int[] $SwitchMap$com$jaltetec$didgah$common$configuration$Configuration$AccessResult = new int[Configuration.AccessResult.values().length];

	static {
		// Each entry has its own try, so a constant missing at run time (NoSuchFieldError) leaves
		// its slot at 0 and the other entries are still filled.
		try {
			$SwitchMap$com$jaltetec$didgah$common$configuration$Configuration$AccessResult[Configuration.AccessResult.HAS_NOT_ACCESS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$jaltetec$didgah$common$configuration$Configuration$AccessResult[Configuration.AccessResult.HAS_NOT_SUBSCRIPTION.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$jaltetec$didgah$common$configuration$Configuration$AccessResult[Configuration.AccessResult.HAS_FULL_ACCESS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
