package app.playservices;

import com.jaltetec.didgah.ess.R;

/** String resource ids under R's names. */
public abstract class StringIds {
    public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
}
