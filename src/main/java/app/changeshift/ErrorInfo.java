/*
 * Holds the outcome of a change shift validation: a failure flag, a numeric error code and the
 * items tied to the error.
 */
package app.changeshift;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

public final class ErrorInfo implements java.io.Serializable {

    public boolean failed;
    public int errorCode;
    public ArrayList<ShiftRequestFilter> errorItems;

    /**
     * Codes 88, 89 and 100 map to their string resources. Any other code, or a null activity,
     * gives an empty string.
     */
    public final String errorMessage(FragmentActivity activity) {
        if (activity != null) {
            switch (errorCode) {
                case 88:
                    return activity.getString(R.string.error_time_keeper_code_88);
                case 89:
                    return activity.getString(R.string.error_time_keeper_code_89);
                case 100:
                    return activity.getString(R.string.error_time_keeper_code_100);
            }
        }
        return "";
    }
}
