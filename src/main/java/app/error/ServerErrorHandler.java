/*
 * Turns an ErrorInfo from a server call into feedback for the user. showError logs the error, then
 * either shows a snackbar for a missing connection or builds an ErrorAwareFragment dialog from the
 * get* methods and posts it to the main thread. The get* methods are overridable, while showError
 * and refreshErrorDialog are final. A fixed fragment tag stops a second dialog from stacking and
 * lets refreshErrorDialog find the shown dialog again to rebind its listeners. Reference codes 16
 * and 39 under the first software GUID get a two-button dialog with its own texts and actions.
 */
package app.error;

import android.content.Context;
import error.ErrorInfo;
import app.attachment.ErrorAwareFragment;
import app.dialog.DialogClickListener;
import app.dispatch.TaskRunner;
import app.jalterel.DismissClickListener;
import logging.AppLogger;
import app.resources.ResStrings;
import app.ui.Snackbars;
import util.ListUtils;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public class ServerErrorHandler {

    /**
     * Checks run in a fixed order: noConnection, then timeout, then sslError, then server codes. A
     * flag therefore wins over any server code. errorInfo must be non-null once activity is
     * non-null, since its fields are read without a check.
     */
    public String getErrorMessage(FragmentActivity activity, ErrorInfo errorInfo) {
        if (activity == null)
            return null;

        if (errorInfo.noConnection)
            return activity.getString(ResStrings.error_no_connection);

        // پاسخ دریافت نشده یا پس از مدت زمان مشخص، پاسخی دریافت نشده
        if (errorInfo.timeout)
            return activity.getString(ResStrings.error__timeout_server_error);

        // The SSL detail text goes on its own line below the generic SSL message.
        if (errorInfo.sslError)
            return activity.getString(ResStrings.error__ssl_server_error) + "\n" + errorInfo.sslErrorMessage;

        // Codes are mapped only for this GUID. A code with no case, such as 23 or 29, leaves the
        // switch without returning and gets the default message at the end.
        if (errorInfo.serverError != null && ListUtils.isSame(errorInfo.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
            switch (errorInfo.serverError.referenceCode) {
                case 1: {
                    return activity.getString(ResStrings.error_general1);
                }
                case 2: {
                    return activity.getString(ResStrings.error_general2);
                }
                case 3: {
                    return activity.getString(ResStrings.error_general3);
                }
                case 4: {
                    return activity.getString(ResStrings.error_general4);
                }
                case 5: {
                    return activity.getString(ResStrings.error_general5);
                }
                case 6: {
                    return activity.getString(ResStrings.error_general6);
                }
                case 7: {
                    return activity.getString(ResStrings.error_general7);
                }
                case 8: {
                    return activity.getString(ResStrings.error_general8);
                }
                case 9: {
                    return activity.getString(ResStrings.error_general9);
                }
                case 10: {
                    return activity.getString(ResStrings.error_general10);
                }
                case 11: {
                    return activity.getString(ResStrings.error_general11);
                }
                case 12: {
                    return activity.getString(ResStrings.error_general12);
                }
                case 13: {
                    return activity.getString(ResStrings.error_general13);
                }
                case 14: {
                    return activity.getString(ResStrings.error_general14);
                }
                case 15: {
                    return activity.getString(ResStrings.error_general15);
                }
                case 16: {
                    return activity.getString(ResStrings.error_general16);
                }
                case 17: {
                    return activity.getString(ResStrings.error_general17);
                }
                case 18: {
                    return activity.getString(ResStrings.error_general18);
                }
                case 19: {
                    return activity.getString(ResStrings.error_general19);
                }
                case 20: {
                    return activity.getString(ResStrings.error_general20);
                }
                case 21: {
                    return activity.getString(ResStrings.error_general21);
                }
                case 22: {
                    return activity.getString(ResStrings.error_general22);
                }
                case 26: {
                    return activity.getString(ResStrings.error_general26);
                }
                case 27: {
                    return activity.getString(ResStrings.error_general_27);
                }
                case 28: {
                    return activity.getString(ResStrings.error_general_28);
                }
                case 30: {
                    return activity.getString(ResStrings.error_general_30);
                }
                case 33: {
                    return activity.getString(ResStrings.error_general_33);
                }
                case 34: {
                    return activity.getString(ResStrings.error_general_34);
                }
                case 35: {
                    return activity.getString(ResStrings.error_general_35);
                }
                case 37: {
                    return activity.getString(ResStrings.error_general_37);
                }
                case 38: {
                    return activity.getString(ResStrings.error_general_38);
                }
                case 39: {
                    return activity.getString(ResStrings.error_general_39);
                }
                case 40: {
                    return activity.getString(ResStrings.error_general_40);
                }
                case 41: {
                    return activity.getString(ResStrings.error_general_41);
                }
                case 42: {
                    return activity.getString(ResStrings.error_general_42);
                }
                case 44: {
                    return activity.getString(ResStrings.error_general_44);
                }
                case 45: {
                    return activity.getString(ResStrings.error_general_45);
                }
            }
        } else if (errorInfo.serverError != null && ListUtils.isSame(errorInfo.serverError.referenceSoftwareGuid, "B90F03A0-5B3B-4027-B9EC-247C2D6DDAAC")) {
            // Under this second GUID only codes 1–3 and 5–7 have their own text. Code 4, for
            // example, falls through to the default message.
            if (errorInfo.serverError.referenceCode == 1) {
                return activity.getString(ResStrings.error_common_1);
            } else if (errorInfo.serverError.referenceCode == 2) {
                return activity.getString(ResStrings.error_common_2);
            } else if (errorInfo.serverError.referenceCode == 3) {
                return activity.getString(ResStrings.error_common_3);
            } else if (errorInfo.serverError.referenceCode == 5) {
                return activity.getString(ResStrings.error_common_5);
            } else if (errorInfo.serverError.referenceCode == 6) {
                return activity.getString(ResStrings.error_common_6);
            } else if (errorInfo.serverError.referenceCode == 7) {
                return activity.getString(ResStrings.error_common_7);
            }
        }

        // Reached for unlisted codes, for unknown GUIDs, and when serverError is null and no flag
        // is set.
        return activity.getString(ResStrings.error__default_server_error);
    }

    /**
     * A negative action exists only for codes 16 and 39 under the first GUID. Otherwise null is
     * returned, and the dialog's negative button, if any, gets no listener.
     */
    public DialogInterface.OnClickListener getNegativeListener(FragmentActivity activity, ErrorInfo errorInfo) {
        if (activity != null) {
            if (errorInfo.serverError != null && ListUtils.isSame(errorInfo.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
                if (errorInfo.serverError.referenceCode == 16 || errorInfo.serverError.referenceCode == 39) {
                    return new DismissClickListener(5);
                }
            }
        }
        return null;
    }

    /**
     * Returns null except for codes 16 and 39, so showError adds a negative button only for those
     * two codes.
     */
    public String getNegativeButtonText(FragmentActivity activity, ErrorInfo errorInfo) {
        if (activity == null)
            return null;

        if (errorInfo.serverError != null && ListUtils.isSame(errorInfo.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
            if (errorInfo.serverError.referenceCode == 16 || errorInfo.serverError.referenceCode == 39) {
                return activity.getString(ResStrings.dialog_light_version__button_negative);
            }
        }
        return null;
    }

    /**
     * Building this listener for codes 16 and 39 also writes key_trial_registered = true to the
     * client_config preferences. commit() writes synchronously, and its result is ignored. The
     * flag is stored whenever showError or refreshErrorDialog asks for the listener, before any
     * button is pressed.
     */
    public DialogInterface.OnClickListener getPositiveListener(FragmentActivity activity, ErrorInfo errorInfo) {
        if (activity != null) {
            if (errorInfo.serverError != null && ListUtils.isSame(errorInfo.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
                if (errorInfo.serverError.referenceCode == 16 || errorInfo.serverError.referenceCode == 39) {
                    SharedPreferences clientConfigPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
                    clientConfigPreferences.edit().putBoolean("key_trial_registered", true).commit();
                    return new DialogClickListener(this, activity);
                }
            }
        }
        return null;
    }

    /**
     * Never null when activity is non-null. Codes 16 and 39 get the light-version text, and
     * everything else gets the plain OK text, so every dialog has a positive button.
     */
    public String getPositiveButtonText(FragmentActivity activity, ErrorInfo errorInfo) {
        if (activity == null)
            return null;

        if (errorInfo.serverError != null && ListUtils.isSame(errorInfo.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
            if (errorInfo.serverError.referenceCode == 16 || errorInfo.serverError.referenceCode == 39) {
                return activity.getString(ResStrings.dialog_light_version__button_positive);
            }
        }
        return activity.getString(ResStrings.ok);

    }

    /**
     * Every error dialog gets the same title, whatever the error.
     */
    public String getErrorTitle(FragmentActivity activity, ErrorInfo errorInfo) {
        if (activity == null)
            return null;
        return activity.getString(ResStrings.error);
    }

    /**
     * Logging happens before the activity check, so an error is still logged when no UI is
     * available.
     */
    public final void showError(FragmentActivity activity, ErrorInfo errorInfo, String errorLog) {
        if (errorLog != null)
            AppLogger.getInstance().log(errorLog, errorInfo);

        if (activity == null)
            return;

        // If a dialog with this tag is already shown, the new error is only logged and not
        // displayed, so errors never stack.
        ErrorAwareFragment errorAwareFragment = (ErrorAwareFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        if (errorAwareFragment != null)
            return;

        ErrorAwareFragment fragment = null;
        // A missing connection gets a snackbar instead of a dialog. fragment stays null, so
        // nothing is posted below.
        if (errorInfo.noConnection) {
            View rootView = activity.findViewById(android.R.id.content);
            Snackbars.make(ResStrings.error_no_connection, rootView)
                    .show();
        } else {
            String message = getErrorMessage(activity, errorInfo);
            // With the base getErrorMessage, null comes only from a null activity, which is
            // already ruled out here. The check matters only for overriding subclasses.
            if (message != null) {
                fragment = new ErrorAwareFragment();
                fragment.title = getErrorTitle(activity, errorInfo);
                fragment.titleMode = 0;
                fragment.message = message;
                fragment.messageMode = 0;

                // Every other error gets a null positive listener with the OK text.
                String positiveText = getPositiveButtonText(activity, errorInfo);
                if (positiveText != null) {
                    DialogInterface.OnClickListener positiveListener = getPositiveListener(activity, errorInfo);
                    fragment.positiveButtonText = positiveText;
                    fragment.positiveListener = positiveListener;
                }

                String negativeText = getNegativeButtonText(activity, errorInfo);
                if (negativeText != null) {
                    DialogInterface.OnClickListener negativeListener = getNegativeListener(activity, errorInfo);
                    fragment.negativeButtonText = negativeText;
                    fragment.negativeListener = negativeListener;
                }

                fragment.dismissListener = null;
                // Kept on the fragment so refreshErrorDialog can later rebuild the listeners from
                // the same error.
                fragment.errorInfo = errorInfo;
            }
        }
        if (fragment != null) {
            ErrorAwareFragment finalFragment = fragment;
            // Showing is posted to the main looper instead of done inline, so the dialog is
            // created on the UI thread whatever thread calls showError.
            new Handler(Looper.getMainLooper()).post(new TaskRunner(22, finalFragment, activity));
        }
    }

    /**
     * Looks up the shown dialog by the same tag and recomputes its listeners from the stored
     * errorInfo. For codes 16 and 39, getPositiveListener writes the trial preference again.
     */
    public final void refreshErrorDialog(FragmentActivity activity) {
        if (activity != null) {
            ErrorAwareFragment errorAwareFragment = (ErrorAwareFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
            if (errorAwareFragment != null) {
                errorAwareFragment.setPositiveListener(getPositiveListener(activity, errorAwareFragment.errorInfo));

                DialogInterface.OnClickListener negativeListener = getNegativeListener(activity, errorAwareFragment.errorInfo);
                AlertDialog alertDialog = errorAwareFragment.alertDialog;
                // Buttons of an AlertDialog that is already created keep their original click
                // handlers, so the negative handler is replaced on the button itself. This happens
                // only when the dialog and its negative button exist, so for errors without a
                // negative button the field is left as it was.
                if (alertDialog != null && alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    errorAwareFragment.negativeListener = negativeListener;
                    errorAwareFragment.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ItemRequestClickListener(10, errorAwareFragment, negativeListener));
                }
                // Cleared here just as in showError, so a refreshed dialog keeps no dismiss
                // listener.
                errorAwareFragment.dismissListener = null;
            }
        }
    }
}
