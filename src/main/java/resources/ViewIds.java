package resources;

import com.jaltetec.didgah.ess.R;

/** View ids under R's names. */
public abstract class ViewIds {
    public static final int header_view = R.id.header_view;
}
