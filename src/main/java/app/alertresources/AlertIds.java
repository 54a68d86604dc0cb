package app.alertresources;

import com.jaltetec.didgah.ess.R;

/** View ids under R's names. */
public abstract class AlertIds {
    public static final int alertTitle = R.id.alertTitle;
}
