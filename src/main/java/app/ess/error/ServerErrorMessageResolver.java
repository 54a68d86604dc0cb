/*
 * Turns a server error into a user-facing message string, read from the activity's resources. The
 * one method reads errorInfo.serverError and chooses one of five switch blocks by comparing
 * referenceSoftwareGuid against fixed GUID strings. Inside that block it chooses a string resource
 * by referenceCode. Some codes put serverError.returnValue into the resource text with
 * String.format, parsing it as a number first where the message expects an integer. Any case not
 * handled here is passed to ServerErrorHandler.getErrorMessage: a null serverError, an unmatched
 * GUID or an unlisted code.
 */
package app.ess.error;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.R;

import app.error.ServerErrorHandler;
import logging.AppLogger;
import error.ErrorInfo;
import util.ListUtils;

/**
 * Adds mappings from the source system and code to a message on top of ServerErrorHandler. It
 * keeps no state of its own, so one instance can serve any number of calls.
 */
public class ServerErrorMessageResolver extends ServerErrorHandler {
    /**
     * Marked final, so subclasses cannot override this mapping; they inherit it unchanged. Both
     * activity and errorInfo are dereferenced without a null check, so callers must pass non-null
     * values. The GUID tests run in order and the first match wins. A code that is not listed in
     * the matched block goes straight to the parent and is never tried against a later block.
     */
    @Override
    public final String getErrorMessage(FragmentActivity activity, ErrorInfo errorInfo) {
        // Personnel system errors
        if (errorInfo.serverError != null && (ListUtils.isEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.isEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
            // Codes 1 to 66 map one-to-one onto the resources error_1 to error_66, in the language
            // of the activity's current configuration. Codes 67 to 75, and any other code not
            // listed, fall through to the default branch.
            switch (errorInfo.serverError.referenceCode) {
                case 1: {
                    // The common pattern is a plain resource lookup with no arguments. The
                    // server's returnValue is ignored for these codes.
                    return activity.getString(R.string.error_1);
                }
                case 2: {
                    return activity.getString(R.string.error_2);
                }
                case 3: {
                    return activity.getString(R.string.error_3);
                }
                case 4: {
                    return activity.getString(R.string.error_4);
                }
                case 5: {
                    return activity.getString(R.string.error_5);
                }
                case 6: {
                    return activity.getString(R.string.error_6);
                }
                case 7: {
                    return activity.getString(R.string.error_7);
                }
                case 8: {
                    return activity.getString(R.string.error_8);
                }
                case 9: {
                    return activity.getString(R.string.error_9);
                }
                case 10: {
                    return activity.getString(R.string.error_10);
                }
                case 11: {
                    return activity.getString(R.string.error_11);
                }
                case 12: {
                    return activity.getString(R.string.error_12);
                }
                case 13: {
                    return activity.getString(R.string.error_13);
                }
                case 14: {
                    return activity.getString(R.string.error_14);
                }
                case 15: {
                    return activity.getString(R.string.error_15);
                }
                case 16: {
                    return activity.getString(R.string.error_16);
                }
                case 17: {
                    return activity.getString(R.string.error_17);
                }
                case 18: {
                    return activity.getString(R.string.error_18);
                }
                case 19: {
                    return activity.getString(R.string.error_19);
                }
                case 20: {
                    return activity.getString(R.string.error_20);
                }
                case 21: {
                    return activity.getString(R.string.error_21);
                }
                case 22: {
                    return activity.getString(R.string.error_22);
                }
                case 23: {
                    return activity.getString(R.string.error_23);
                }
                case 24: {
                    return activity.getString(R.string.error_24);
                }
                case 25: {
                    return activity.getString(R.string.error_25);
                }
                case 26: {
                    return activity.getString(R.string.error_26);
                }
                case 27: {
                    return activity.getString(R.string.error_27);
                }
                case 28: {
                    // The returnValue is turned into text, parsed as a Double and cut to an int
                    // with intValue, which drops the fraction toward zero. For example, a Double
                    // 3.0 gives "3.0" and then 3, and the text "-2.9" gives -2. Unlike codes 53,
                    // 54 and 102, the int goes into the format as is, without
                    // ListUtils.formatNumber. A null returnValue puts an empty string in its place
                    // instead.
                    try {
                        return String.format(activity.getString(R.string.error_28), errorInfo.serverError.returnValue != null ? Double.valueOf(errorInfo.serverError.returnValue.toString()).intValue() : "");
                    } catch (NumberFormatException e) {
                        // Only the NumberFormatException from Double.valueOf is caught here. It is
                        // logged with a code-specific tag, so parse failures for this message can
                        // be told apart from those of other codes in the logs.
                        AppLogger.getInstance().logException("ess_error_28", e);
                        // If the value can't be parsed, the message still appears, with an empty
                        // string filling its placeholder. The user sees text rather than an error.
                        return String.format(activity.getString(R.string.error_28), "");
                    }
                }
                case 29: {
                    return activity.getString(R.string.error_29);
                }
                case 30: {
                    return activity.getString(R.string.error_30);
                }
                case 31: {
                    return activity.getString(R.string.error_31);
                }
                case 32: {
                    return activity.getString(R.string.error_32);
                }
                case 33: {
                    return activity.getString(R.string.error_33);
                }
                case 34: {
                    return activity.getString(R.string.error_34);
                }
                case 35: {
                    return activity.getString(R.string.error_35);
                }
                case 36: {
                    return activity.getString(R.string.error_36);
                }
                case 37: {
                    return activity.getString(R.string.error_37);
                }
                case 38: {
                    return activity.getString(R.string.error_38);
                }
                case 39: {
                    return activity.getString(R.string.error_39);
                }
                case 40: {
                    return activity.getString(R.string.error_40);
                }
                case 41: {
                    return activity.getString(R.string.error_41);
                }
                case 42: {
                    return activity.getString(R.string.error_42);
                }
                case 43: {
                    return activity.getString(R.string.error_43);
                }
                case 44: {
                    return activity.getString(R.string.error_44);
                }
                case 45: {
                    return activity.getString(R.string.error_45);
                }
                case 46: {
                    return activity.getString(R.string.error_46);
                }
                case 47: {
                    // The returnValue object goes to String.format unchanged, so the resource's
                    // format specifier decides how it is printed. A null value is replaced with an
                    // empty string so the placeholder is never left unfilled.
                    return String.format(activity.getString(R.string.error_47), errorInfo.serverError.returnValue != null ? errorInfo.serverError.returnValue : "");
                }
                case 48: {
                    return activity.getString(R.string.error_48);
                }
                case 49: {
                    return activity.getString(R.string.error_49);
                }
                case 50: {
                    return activity.getString(R.string.error_50);
                }
                case 51: {
                    return activity.getString(R.string.error_51);
                }
                case 52: {
                    // Same handling as code 47: the raw returnValue, or an empty string when it is
                    // null, fills the resource's placeholder.
                    return String.format(activity.getString(R.string.error_52), errorInfo.serverError.returnValue != null ? errorInfo.serverError.returnValue : "");
                }
                case 53: {
                    try {
                        // The value is parsed and truncated like code 28, for example "1500.6"
                        // becomes 1500. It then passes through ListUtils.formatNumber before it is
                        // put into the message.
                        return String.format(activity.getString(R.string.error_53), errorInfo.serverError.returnValue != null ? ListUtils.formatNumber(Double.valueOf(errorInfo.serverError.returnValue.toString()).intValue()) : "");
                    } catch (NumberFormatException e) {
                        // The log tag names this code so that a parse failure here can be traced
                        // back to the message that lost its number.
                        AppLogger.getInstance().logException("ess_error_53", e);
                        return String.format(activity.getString(R.string.error_53), "");
                    }
                }
                case 54: {
                    try {
                        // Same parse, truncate and formatNumber steps as code 53, with a fallback
                        // of its own to an empty placeholder when parsing fails.
                        return String.format(activity.getString(R.string.error_54), errorInfo.serverError.returnValue != null ? ListUtils.formatNumber(Double.valueOf(errorInfo.serverError.returnValue.toString()).intValue()) : "");
                    } catch (NumberFormatException e) {
                        AppLogger.getInstance().logException("ess_error_54", e);
                        return String.format(activity.getString(R.string.error_54), "");
                    }
                }
                case 55: {
                    return activity.getString(R.string.error_55);
                }
                case 56: {
                    return activity.getString(R.string.error_56);
                }
                case 57: {
                    return activity.getString(R.string.error_57);
                }
                case 58: {
                    return activity.getString(R.string.error_58);
                }
                case 59: {
                    return activity.getString(R.string.error_59);
                }
                case 60: {
                    return activity.getString(R.string.error_60);
                }
                case 61: {
                    return activity.getString(R.string.error_61);
                }
                case 62: {
                    return activity.getString(R.string.error_62);
                }
                case 63: {
                    return activity.getString(R.string.error_63);
                }
                case 64: {
                    return activity.getString(R.string.error_64);
                }
                case 65: {
                    return activity.getString(R.string.error_65);
                }
                case 66: {
                    return activity.getString(R.string.error_66);
                }
                // Codes 67 to 75 have no case here, so they reach the default branch. The handled
                // codes jump from 66 to 76 and 77.
                case 76: {
                    return activity.getString(R.string.error_76);
                }
                case 77: {
                    return activity.getString(R.string.error_77);
                }
                case 90: {
                    // From code 90 on, several codes use the error_personnel_system_code_N
                    // resources instead of the shorter error_N names.
                    return activity.getString(R.string.error_personnel_system_code_90);
                }
                case 100: {
                    return activity.getString(R.string.error_personnel_system_code_100);
                }
                case 101: {
                    return activity.getString(R.string.error_101);
                }
                case 102: {
                    try {
                        // Parsed, truncated and passed through formatNumber in the same way as
                        // codes 53 and 54. A parse failure is logged under its own tag and gives
                        // an empty placeholder.
                        return String.format(activity.getString(R.string.error_102), errorInfo.serverError.returnValue != null ? ListUtils.formatNumber(Double.valueOf(errorInfo.serverError.returnValue.toString()).intValue()) : "");
                    } catch (NumberFormatException e) {
                        AppLogger.getInstance().logException("ess_error_102", e);
                        return String.format(activity.getString(R.string.error_102), "");
                    }
                }
                case 115: {
                    // Unlike the other numeric cases, returnValue is cast to Double directly
                    // rather than parsed from its text. The server must therefore deliver it as a
                    // Double at run time. No NumberFormatException handling applies to this path.
                    return String.format(activity.getString(R.string.error_personnel_system_code_115), errorInfo.serverError.returnValue != null ? ListUtils.formatNumber(((Double) errorInfo.serverError.returnValue).intValue()) : "");
                }
                case 116: {
                    return activity.getString(R.string.error_personnel_system_code_116);
                }
                case 118: {
                    return activity.getString(R.string.error_personnel_system_code_118);
                }
                case 119: {
                    return activity.getString(R.string.error_personnel_system_code_119);
                }
                case 120: {
                    return activity.getString(R.string.error_personnel_system_code_120);
                }
                case 137: {
                    return activity.getString(R.string.error_personnel_system_code_137);
                }
                case 146: {
                    return activity.getString(R.string.error_personnel_system_code_146);
                }
                case 175: {
                    return activity.getString(R.string.error_personnel_system_code_175);
                }
                case 176: {
                    return activity.getString(R.string.error_personnel_system_code_176);
                }
                case 177: {
                    return activity.getString(R.string.error_personnel_system_code_177);
                }
                case 337: {
                    return activity.getString(R.string.error_personnel_system_code_337);
                }
                case 338: {
                    return activity.getString(R.string.error_personnel_system_code_338);
                }
                case 367: {
                    return activity.getString(R.string.error_personnel_system_code_367);
                }
                case 368: {
                    return activity.getString(R.string.error_personnel_system_code_368);
                }
                default: {
                    // Any personnel code not listed above gets the parent's generic message. The
                    // error still produces text this way.
                    return super.getErrorMessage(activity, errorInfo);
                }
            }
        // Time keeper errors
        } else if (errorInfo.serverError != null && ListUtils.isEqual(errorInfo.serverError.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656")) {
            // This block checks a single GUID. Its codes are looked up in the
            // error_time_keeper_code_N resources, which are separate from the personnel error_N
            // set even where the numbers match.
            switch (errorInfo.serverError.referenceCode) {
                case 1: {
                    return activity.getString(R.string.error_time_keeper_code_1);
                }
                case 2: {
                    return activity.getString(R.string.error_time_keeper_code_2);
                }
                case 3: {
                    return activity.getString(R.string.error_time_keeper_code_3);
                }
                case 4: {
                    return activity.getString(R.string.error_time_keeper_code_4);
                }
                case 5: {
                    return activity.getString(R.string.error_time_keeper_code_5);
                }
                case 6: {
                    return activity.getString(R.string.error_time_keeper_code_6);
                }
                case 7: {
                    return activity.getString(R.string.error_time_keeper_code_7);
                }
                case 8: {
                    return activity.getString(R.string.error_time_keeper_code_8);
                }
                case 9: {
                    return activity.getString(R.string.error_time_keeper_code_9);
                }
                case 10: {
                    return activity.getString(R.string.error_time_keeper_code_10);
                }
                case 11: {
                    return activity.getString(R.string.error_time_keeper_code_11);
                }
                case 12: {
                    return activity.getString(R.string.error_time_keeper_code_12);
                }
                case 13: {
                    return activity.getString(R.string.error_time_keeper_code_13);
                }
                case 14: {
                    return activity.getString(R.string.error_time_keeper_code_14);
                }
                case 15: {
                    return activity.getString(R.string.error_time_keeper_code_15);
                }
                case 16: {
                    return activity.getString(R.string.error_time_keeper_code_16);
                }
                case 17:
                case 18: {
                    // Codes 17 and 18 use no resource. The server's returnValue, turned into a
                    // string, is shown to the user as the whole message.
                    return String.valueOf(errorInfo.serverError.returnValue);
                }
                case 19: {
                    return activity.getString(R.string.error_time_keeper_code_19);
                }
                case 20: {
                    return activity.getString(R.string.error_time_keeper_code_20);
                }
                case 21: {
                    return activity.getString(R.string.error_time_keeper_code_21);
                }
                case 22: {
                    // The instanceof test covers both a null and a non-string value. Only a String
                    // is passed to ListUtils.formatText; anything else gets the parent's generic
                    // message.
                    if (errorInfo.serverError.returnValue instanceof String) {
                        return ListUtils.formatText((String) errorInfo.serverError.returnValue);
                    } else
                        return super.getErrorMessage(activity, errorInfo);
                }
                case 23: {
                    return activity.getString(R.string.error_time_keeper_code_23);
                }
                case 24: {
                    return activity.getString(R.string.error_time_keeper_code_24);
                }
                case 25: {
                    return activity.getString(R.string.error_time_keeper_code_25);
                }
                case 26: {
                    return activity.getString(R.string.error_time_keeper_code_26);
                }
                case 27: {
                    return activity.getString(R.string.error_time_keeper_code_27);
                }
                case 28: {
                    return activity.getString(R.string.error_time_keeper_code_28);
                }
                case 29: {
                    return activity.getString(R.string.error_time_keeper_code_29);
                }
                case 30: {
                    return activity.getString(R.string.error_time_keeper_code_30);
                }
                case 31: {
                    return activity.getString(R.string.error_time_keeper_code_31);
                }
                case 32: {
                    return activity.getString(R.string.error_time_keeper_code_32);
                }
                case 33: {
                    return activity.getString(R.string.error_time_keeper_code_33);
                }
                case 34:
                // Codes 34 and 40 share the code 34 resource, so both show the same text.
                case 40: {
                    return activity.getString(R.string.error_time_keeper_code_34);
                }
                case 35: {
                    return activity.getString(R.string.error_time_keeper_code_35);
                }
                case 36: {
                    return activity.getString(R.string.error_time_keeper_code_36);
                }
                case 37: {
                    try {
                        // The value is parsed and truncated like the personnel numeric cases, for
                        // example "7.0" becomes 7, and then passed through formatNumber.
                        return String.format(activity.getString(R.string.error_time_keeper_code_37), errorInfo.serverError.returnValue != null ? ListUtils.formatNumber(Double.valueOf(errorInfo.serverError.returnValue.toString()).intValue()) : "");
                    } catch (NumberFormatException e) {
                        // On a parse failure the message keeps an empty placeholder. Unlike the
                        // personnel block, nothing is logged here.
                        return String.format(activity.getString(R.string.error_time_keeper_code_37), "");
                    }
                }
                case 38: {
                    return activity.getString(R.string.error_time_keeper_code_38);
                }
                case 39: {
                    return activity.getString(R.string.error_time_keeper_code_39);
                }
                case 41: {
                    try {
                        // Same numeric handling as code 37: parse, truncate toward zero,
                        // formatNumber, and an empty placeholder without logging when parsing
                        // fails.
                        return String.format(activity.getString(R.string.error_time_keeper_code_41), errorInfo.serverError.returnValue != null ? ListUtils.formatNumber(Double.valueOf(errorInfo.serverError.returnValue.toString()).intValue()) : "");
                    } catch (NumberFormatException e) {
                        return String.format(activity.getString(R.string.error_time_keeper_code_41), "");
                    }
                }
                case 44: {
                    return activity.getString(R.string.error_time_keeper_code_44);
                }
                default: {
                    // Time keeper codes not listed, including 42 and 43, get the parent's generic
                    // message.
                    return super.getErrorMessage(activity, errorInfo);
                }
            }
        // Payroll errors
        } else if (errorInfo.serverError != null && ListUtils.isEqual(errorInfo.serverError.referenceSoftwareGuid, "B2DFD9EC-776F-4169-80FD-0888BF7DE601")) {
            // Only four payroll codes are mapped: 9, 11, 12 and 173. Every other payroll code goes
            // to the parent.
            switch (errorInfo.serverError.referenceCode) {
                case 9: {
                    return activity.getString(R.string.error_payroll_code_9);
                }
                case 11: {
                    return activity.getString(R.string.error_payroll_code_11);
                }
                case 12: {
                    return activity.getString(R.string.error_payroll_code_12);
                }
                case 173: {
                    return activity.getString(R.string.error_payroll_code_173);
                }
                default: {
                    return super.getErrorMessage(activity, errorInfo);
                }
            }
        // Assessment errors
        } else if (errorInfo.serverError != null && ListUtils.isEqual(errorInfo.serverError.referenceSoftwareGuid, "5EC0FE5F-D347-4C6E-B5BD-40DE25DF38AE")) {
            // Six assessment codes are mapped: 1, 8, 9, 11, 12 and 98. They are all plain resource
            // lookups that ignore returnValue.
            switch (errorInfo.serverError.referenceCode) {
                case 1: {
                    return activity.getString(R.string.error_assessment_code_1);
                }
                case 8: {
                    return activity.getString(R.string.error_assessment_code_8);
                }
                case 9: {
                    return activity.getString(R.string.error_assessment_code_9);
                }
                case 11: {
                    return activity.getString(R.string.error_assessment_code_11);
                }
                case 12: {
                    return activity.getString(R.string.error_assessment_code_12);
                }
                case 98: {
                    return activity.getString(R.string.error_assessment_code_98);
                }
                default: {
                    return super.getErrorMessage(activity, errorInfo);
                }
            }
        // Welfare errors
        } else if (errorInfo.serverError != null && ListUtils.isEqual(errorInfo.serverError.referenceSoftwareGuid, "97906B66-EF66-4A12-95BB-EA7EE4E5CACE")) {
            // Welfare maps code 4 and the contiguous range 8 to 21, each to its own resource.
            // Codes 5 to 7 and anything above 21 reach the default branch.
            switch (errorInfo.serverError.referenceCode) {
                case 4: {
                    return activity.getString(R.string.error_welfare_code_4);
                }
                case 8: {
                    return activity.getString(R.string.error_welfare_code_8);
                }
                case 9: {
                    return activity.getString(R.string.error_welfare_code_9);
                }
                case 10: {
                    return activity.getString(R.string.error_welfare_code_10);
                }
                case 11: {
                    return activity.getString(R.string.error_welfare_code_11);
                }
                case 12: {
                    return activity.getString(R.string.error_welfare_code_12);
                }
                case 13: {
                    return activity.getString(R.string.error_welfare_code_13);
                }
                case 14: {
                    return activity.getString(R.string.error_welfare_code_14);
                }
                case 15: {
                    return activity.getString(R.string.error_welfare_code_15);
                }
                case 16: {
                    return activity.getString(R.string.error_welfare_code_16);
                }
                case 17: {
                    return activity.getString(R.string.error_welfare_code_17);
                }
                case 18: {
                    return activity.getString(R.string.error_welfare_code_18);
                }
                case 19: {
                    return activity.getString(R.string.error_welfare_code_19);
                }
                case 20: {
                    return activity.getString(R.string.error_welfare_code_20);
                }
                case 21: {
                    return activity.getString(R.string.error_welfare_code_21);
                }
                default: {
                    return super.getErrorMessage(activity, errorInfo);
                }
            }
        } else {
            // This is reached when serverError is null or its referenceSoftwareGuid matches none
            // of the strings above. The parent then decides the message from errorInfo alone.
            return super.getErrorMessage(activity, errorInfo);
        }
    }
}
