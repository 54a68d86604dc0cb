/*
 * Republishes the ids of the dialog, error and button strings from R as int constants; each is an
 * id, and its text comes from Context.getString in the current locale. It shares its simple name
 * with app.res.ResStrings and base.ResStrings, so a file that needs more than one must write the
 * package out.
 */
package app.resources;

import com.jaltetec.didgah.ess.R;

/** String resource ids under R's names. */
public abstract class ResStrings {
    /**
     * Constants are listed in name order, not grouped by screen.
     */
    public static final int dialog_light_version__button_negative = R.string.dialog_light_version__button_negative;
    public static final int dialog_light_version__button_positive = R.string.dialog_light_version__button_positive;
    /**
     * error alone, with no suffix, is a different resource from the suffixed ones below.
     */
    public static final int error = R.string.error;
    /**
     * Three server-error strings; which one to show is chosen by the caller, not here.
     */
    public static final int error__default_server_error = R.string.error__default_server_error;
    public static final int error__ssl_server_error = R.string.error__ssl_server_error;
    public static final int error__timeout_server_error = R.string.error__timeout_server_error;
    /**
     * The numbered suffixes are part of the resource names; the text behind each number lives in
     * the string resources, not in this class.
     */
    public static final int error_common_1 = R.string.error_common_1;
    public static final int error_common_2 = R.string.error_common_2;
    public static final int error_common_3 = R.string.error_common_3;
    public static final int error_common_5 = R.string.error_common_5;
    public static final int error_common_6 = R.string.error_common_6;
    public static final int error_common_7 = R.string.error_common_7;
    /**
     * Sorted as text, so error_general10 comes before error_general2; look a constant up by name,
     * not by position.
     */
    public static final int error_general1 = R.string.error_general1;
    public static final int error_general10 = R.string.error_general10;
    public static final int error_general11 = R.string.error_general11;
    public static final int error_general12 = R.string.error_general12;
    public static final int error_general13 = R.string.error_general13;
    public static final int error_general14 = R.string.error_general14;
    public static final int error_general15 = R.string.error_general15;
    public static final int error_general16 = R.string.error_general16;
    public static final int error_general17 = R.string.error_general17;
    public static final int error_general18 = R.string.error_general18;
    public static final int error_general19 = R.string.error_general19;
    public static final int error_general2 = R.string.error_general2;
    public static final int error_general20 = R.string.error_general20;
    public static final int error_general21 = R.string.error_general21;
    public static final int error_general22 = R.string.error_general22;
    public static final int error_general26 = R.string.error_general26;
    public static final int error_general3 = R.string.error_general3;
    public static final int error_general4 = R.string.error_general4;
    public static final int error_general5 = R.string.error_general5;
    public static final int error_general6 = R.string.error_general6;
    public static final int error_general7 = R.string.error_general7;
    public static final int error_general8 = R.string.error_general8;
    public static final int error_general9 = R.string.error_general9;
    /**
     * These have an underscore before the number, unlike the ones above, and must be written
     * exactly so.
     */
    public static final int error_general_27 = R.string.error_general_27;
    public static final int error_general_28 = R.string.error_general_28;
    public static final int error_general_30 = R.string.error_general_30;
    public static final int error_general_33 = R.string.error_general_33;
    public static final int error_general_34 = R.string.error_general_34;
    public static final int error_general_35 = R.string.error_general_35;
    public static final int error_general_37 = R.string.error_general_37;
    public static final int error_general_38 = R.string.error_general_38;
    public static final int error_general_39 = R.string.error_general_39;
    public static final int error_general_40 = R.string.error_general_40;
    public static final int error_general_41 = R.string.error_general_41;
    public static final int error_general_42 = R.string.error_general_42;
    public static final int error_general_44 = R.string.error_general_44;
    public static final int error_general_45 = R.string.error_general_45;
    public static final int error_no_connection = R.string.error_no_connection;
    public static final int ok = R.string.ok;
}
