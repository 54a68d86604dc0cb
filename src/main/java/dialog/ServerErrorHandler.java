/*
 * Customizes the server error dialog for one of several screens. Each override reads the server
 * error inside an ErrorInfo and checks its reference software identifier and reference code
 * against a combination fixed per kind. On a match it returns that screen's title, yes/no labels
 * or click listener; otherwise it defers to ServerErrorMessageResolver. The constructor sets the
 * kind and target fields once, and all five overrides read them. The kind picks both the match
 * rule and the class the target is cast to. Listeners are built with this handler, so they can
 * reach the target and kind later.
 */
package dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;

import app.attachment.BaseLifecycleFragment;
import app.dialog.DialogClickListener;
import app.dialog.DialogItemClickListener;
import app.dialog.JalteRelCreateFragment;
import app.ess.error.ServerErrorMessageResolver;

import extrawork.ExtraWorkDetailFragment;
import extrawork.ExtraWorkDialogClickListener;

import detail.ConfirmClickListener;
import detail.JalteRelDetailFragment;

import leave.ActionDialogClickListener;
import leave.LeaveDetailFragment;

import app.leave2.LeaveDetailActionListener;

import app.mission.MissionConfirmListener;
import app.mission.MissionCreateFragment;
import app.mission.MissionDetailFragment;

import remotework.RemoteWorkDecideDialogListener;
import remotework.RemoteWorkDetailFragment;

import error.ErrorInfo;

import util.ListUtils;

/**
 * Final resolver bound to one screen. All of its decisions come from the kind and target set at
 * construction, and it keeps no other state.
 */
public final class ServerErrorHandler extends ServerErrorMessageResolver {

    // Selects which screen's server error dialog is customized.
    public final int kind;
    /**
     * Fragment used to load the customized strings. It must be an instance of the class that the
     * kind's branch casts to. Otherwise a matching server error throws ClassCastException when the
     * text is looked up.
     */
    public final BaseLifecycleFragment target;

    /**
     * Stores both values with no checks. Kinds 0 to 9 select explicit branches, and any other
     * value reaches the default branch of the three text methods and getPositiveListener. A null
     * target is only dereferenced once an error matches.
     */
    public ServerErrorHandler(BaseLifecycleFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns the target's "no" label when the error matches the kind's rule, and otherwise the
     * superclass label. For example, kind 2 with code 27 from an accepted identifier yields the
     * custom label, while code 21 goes to super.
     */
    @Override
    public final String getNegativeButtonText(FragmentActivity activity, ErrorInfo errorInfo) {
        // Every case runs the same null check before reading fields. Only errorInfo itself is
        // dereferenced without a check, so it must not be null.
        switch (kind) {
            case 0: {
                // ErrorInfo without a server error skips all customization and reaches the
                // superclass call at the end.
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kinds 0 and 1 need the single identifier string used here and reference code 21.
                // Both conditions must hold, so a code 21 from any other identifier is left to
                // super.
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    // Label comes from the target's resources through the cast, so the target must
                    // be the create fragment used with kind 0.
                    return ((JalteRelCreateFragment) target).getString(R.string.dialog_server_response__button_no);
                }
                // Break, not return, lets a non-matching error reach the superclass fallback after
                // the switch.
                break;
            }
            case 1: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    return ((JalteRelDetailFragment) target).getString(R.string.dialog_server_response__button_no);
                }
                break;
            }
            case 2: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Either of two identifier strings is accepted. The second comparison re-reads
                // errorInfo.serverError, which is the same object already checked for null.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    // Kind 2 matches three codes, and each is mapped to its own listener in
                    // getPositiveListener.
                    if (referenceCode == 28 || referenceCode == 27 || referenceCode == 22) {
                        return ((LeaveCreateFragment) target).getString(R.string.dialog_server_response__button_no);
                    }
                }
                break;
            }
            case 3: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 3 accepts the same two identifiers but only code 37.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((LeaveDetailFragment) target).getString(R.string.dialog_server_response__button_no);
                }
                break;
            }
            case 4: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 4 repeats kind 2's rule for the leave2 create fragment.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 28 || referenceCode == 27 || referenceCode == 22) {
                        return ((app.leave2.LeaveCreateFragment2) target).getString(R.string.dialog_server_response__button_no);
                    }
                }
                break;
            }
            case 5: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 5 repeats kind 3's rule, using the leave2 detail fragment.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((app.leave2.LeaveDetailFragment) target).getString(R.string.dialog_server_response__button_no);
                }
                break;
            }
            case 6: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 6 needs code 28 alone, unlike kinds 2 and 4, where 28 is one of three
                // codes.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 28) {
                    return ((MissionCreateFragment) target).getString(R.string.dialog_server_response__button_no);
                }
                break;
            }
            case 7: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    // Kind 7 accepts codes 37 and 36 from either identifier.
                    if (referenceCode == 37 || referenceCode == 36) {
                        return ((MissionDetailFragment) target).getString(R.string.dialog_server_response__button_no);
                    }
                }
                break;
            }
            case 8: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kinds 8 and 9 reuse the single identifier of kinds 0 and 1, but with code 32.
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    return ((remotework.RemoteWorkCreateFragment) target).getString(R.string.dialog_server_response__button_no);
                }
                break;
            }
            case 9: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    return ((RemoteWorkDetailFragment) target).getString(R.string.dialog_server_response__button_no);
                }
                break;
            }
            // Default handles every kind outside 0 to 9 and casts the target to
            // ExtraWorkDetailFragment on a match.
            default: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((ExtraWorkDetailFragment) target).getString(R.string.dialog_server_response__button_no);
                }
                break;
            }
        }
        // Reached on any non-match, so screens without a matching rule keep the resolver's
        // standard label.
        return super.getNegativeButtonText(activity, errorInfo);
    }

    /**
     * Uses the same per-kind conditions as the two button-text methods. A custom title therefore
     * always comes with custom yes and no labels. Changing a rule in one method but not the others
     * would mix custom and standard text in one dialog.
     */
    @Override
    public final String getErrorTitle(FragmentActivity activity, ErrorInfo errorInfo) {
        switch (kind) {
            case 0: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 0 match returns the shared server-response title string.
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    return ((JalteRelCreateFragment) target).getString(R.string.dialog_server_response__title);
                }
                break;
            }
            case 1: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    return ((JalteRelDetailFragment) target).getString(R.string.dialog_server_response__title);
                }
                break;
            }
            case 2: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 2 title rule, identical to the label rule, with codes 28, 27 or 22.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 28 || referenceCode == 27 || referenceCode == 22) {
                        return ((LeaveCreateFragment) target).getString(R.string.dialog_server_response__title);
                    }
                }
                break;
            }
            case 3: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((LeaveDetailFragment) target).getString(R.string.dialog_server_response__title);
                }
                break;
            }
            case 4: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 4 title, resolved through the leave2 create fragment.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 28 || referenceCode == 27 || referenceCode == 22) {
                        return ((app.leave2.LeaveCreateFragment2) target).getString(R.string.dialog_server_response__title);
                    }
                }
                break;
            }
            case 5: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((app.leave2.LeaveDetailFragment) target).getString(R.string.dialog_server_response__title);
                }
                break;
            }
            case 6: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 6 title only for code 28.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 28) {
                    return ((MissionCreateFragment) target).getString(R.string.dialog_server_response__title);
                }
                break;
            }
            case 7: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 7 title for code 37 or 36.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 37 || referenceCode == 36) {
                        return ((MissionDetailFragment) target).getString(R.string.dialog_server_response__title);
                    }
                }
                break;
            }
            case 8: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 8 title for code 32 with the single identifier.
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    return ((remotework.RemoteWorkCreateFragment) target).getString(R.string.dialog_server_response__title);
                }
                break;
            }
            case 9: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    return ((RemoteWorkDetailFragment) target).getString(R.string.dialog_server_response__title);
                }
                break;
            }
            default: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Default title rule, with code 37 and the ExtraWorkDetailFragment cast.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((ExtraWorkDetailFragment) target).getString(R.string.dialog_server_response__title);
                }
                break;
            }
        }
        // Standard title for anything unmatched.
        return super.getErrorTitle(activity, errorInfo);
    }

    /**
     * Returns the "yes" label under the same matches as getErrorTitle. For example, kind 7 with
     * code 36 gets the custom yes label through MissionDetailFragment.
     */
    @Override
    public final String getPositiveButtonText(FragmentActivity activity, ErrorInfo errorInfo) {
        switch (kind) {
            case 0: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 0 yes label, code 21.
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    return ((JalteRelCreateFragment) target).getString(R.string.dialog_server_response__button_yes);
                }
                break;
            }
            case 1: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    return ((JalteRelDetailFragment) target).getString(R.string.dialog_server_response__button_yes);
                }
                break;
            }
            case 2: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 2 yes label for the three accepted codes.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 28 || referenceCode == 27 || referenceCode == 22) {
                        return ((LeaveCreateFragment) target).getString(R.string.dialog_server_response__button_yes);
                    }
                }
                break;
            }
            case 3: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((LeaveDetailFragment) target).getString(R.string.dialog_server_response__button_yes);
                }
                break;
            }
            case 4: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 4 yes label, mirroring kind 2.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 28 || referenceCode == 27 || referenceCode == 22) {
                        return ((app.leave2.LeaveCreateFragment2) target).getString(R.string.dialog_server_response__button_yes);
                    }
                }
                break;
            }
            case 5: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((app.leave2.LeaveDetailFragment) target).getString(R.string.dialog_server_response__button_yes);
                }
                break;
            }
            case 6: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 6 yes label, code 28 only.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 28) {
                    return ((MissionCreateFragment) target).getString(R.string.dialog_server_response__button_yes);
                }
                break;
            }
            case 7: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 37 || referenceCode == 36) {
                        return ((MissionDetailFragment) target).getString(R.string.dialog_server_response__button_yes);
                    }
                }
                break;
            }
            case 8: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 8 yes label, code 32.
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    return ((remotework.RemoteWorkCreateFragment) target).getString(R.string.dialog_server_response__button_yes);
                }
                break;
            }
            case 9: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    return ((RemoteWorkDetailFragment) target).getString(R.string.dialog_server_response__button_yes);
                }
                break;
            }
            default: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Default yes label, code 37.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return ((ExtraWorkDetailFragment) target).getString(R.string.dialog_server_response__button_yes);
                }
                break;
            }
        }
        // Standard yes label for unmatched errors.
        return super.getPositiveButtonText(activity, errorInfo);
    }

    /**
     * Returns a listener for the confirm button instead of a string. Each listener receives this
     * handler, and several also receive an integer that tells it which action to run. The match
     * rules are the same ones the text methods use.
     */
    @Override
    public final DialogInterface.OnClickListener getPositiveListener(FragmentActivity activity, ErrorInfo errorInfo) {
        switch (kind) {
            case 0: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    // Kind 0 uses DialogClickListener with selector 1. Kinds 3, 6 and 8 use
                    // selectors 8, 18 and 23. Each value is tied to the screen of that kind.
                    return new DialogClickListener(1, this);
                }
                break;
            }
            case 1: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    // Kind 1 passes 1 to ConfirmClickListener, and its negative listener passes 0
                    // to the same class, so the integer distinguishes the two buttons.
                    return new ConfirmClickListener(this, 1);
                }
                break;
            }
            case 2: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 2 first checks the identifier and code set, then picks the action from the
                // code.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 28 || referenceCode == 27 || referenceCode == 22) {
                        // Maps the code to an action index: 27 gives 1, 28 gives 0, and the
                        // default gives 2. The default is reached only by 22, because the
                        // enclosing check admits just 22, 27 and 28.
                        switch (referenceCode) {
                            case 27:
                                return new ActionDialogClickListener(this, 1);
                            case 28:
                                return new ActionDialogClickListener(this, 0);
                            default:
                                return new ActionDialogClickListener(this, 2);
                        }
                    }
                }
                break;
            }
            case 3: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    return new DialogClickListener(8, this);
                }
                break;
            }
            case 4: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 28 || referenceCode == 27 || referenceCode == 22) {
                        // Same code-to-index mapping as kind 2, using the leave2
                        // ConfirmDialogListener. For example, code 28 gives
                        // ConfirmDialogListener(this, 0).
                        switch (referenceCode) {
                            case 27:
                                return new app.leave2.ConfirmDialogListener(this, 1);
                            case 28:
                                return new app.leave2.ConfirmDialogListener(this, 0);
                            default:
                                return new app.leave2.ConfirmDialogListener(this, 2);
                        }
                    }
                }
                break;
            }
            case 5: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    // Kind 5 confirm uses index 1, and its negative listener uses 0 of the same
                    // class.
                    return new LeaveDetailActionListener(this, 1);
                }
                break;
            }
            case 6: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 28) {
                    // Kind 6 uses DialogClickListener selector 18, covered by the comment at kind
                    // 0.
                    return new DialogClickListener(18, this);
                }
                break;
            }
            case 7: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))) {
                    int referenceCode = errorInfo.serverError.referenceCode;
                    if (referenceCode == 37 || referenceCode == 36) {
                        // Kind 7 maps code 37 to index 0 and any other admitted code to 1. Only 36
                        // can reach the default, because the enclosing check admits just 37 and
                        // 36.
                        switch (referenceCode) {
                            case 37:
                                return new MissionConfirmListener(this, 0);
                            default:
                                return new MissionConfirmListener(this, 1);
                        }
                    }
                }
                break;
            }
            case 8: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    // Kind 8 uses DialogClickListener selector 23.
                    return new DialogClickListener(23, this);
                }
                break;
            }
            case 9: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    // Kind 9 passes 0 for confirm, and its negative listener passes 1.
                    return new RemoteWorkDecideDialogListener(this, 0);
                }
                break;
            }
            default: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    // Default kinds confirm with ExtraWorkDialogClickListener index 0.
                    return new ExtraWorkDialogClickListener(this, 0);
                }
                break;
            }
        }
        // Unmatched errors get the resolver's standard confirm behavior.
        return super.getPositiveListener(activity, errorInfo);
    }

    /**
     * Supplies the cancel-button listener. Unlike the other overrides it is not final, so a
     * subclass could replace it if the class were not itself final.
     */
    @Override
    public DialogInterface.OnClickListener getNegativeListener(FragmentActivity activity, ErrorInfo errorInfo) {
        // Branches exist only for kinds 1, 3, 5, 7, 9 and 10, and there is no default branch.
        // Every other kind, and any error that fails its branch's rule, gets the superclass
        // listener even when the "no" label is customized.
        switch (kind) {
            case 1: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 21) {
                    // Pairs with ConfirmClickListener(this, 1) on the positive side. Index 0 marks
                    // the cancel action.
                    return new ConfirmClickListener(this, 0);
                }
                break;
            }
            case 3: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    // Kind 3 uses DialogItemClickListener with selector 4 as its "no" action. It also
                    // receives the activity, which the other listeners here do not.
                    return new DialogItemClickListener(4, this, activity);
                }
                break;
            }
            case 5: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    // Index 0 is the cancel counterpart of the confirm listener's index 1 for kind
                    // 5.
                    return new LeaveDetailActionListener(this, 0);
                }
                break;
            }
            case 7: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 7 cancel matches only code 37 from either identifier.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    // DialogItemClickListener selector 7, built with the activity as for kind 3.
                    return new DialogItemClickListener(7, this, activity);
                }
                break;
            }
            case 9: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                if (error != null && ListUtils.areEqual(error.referenceSoftwareGuid, "0E80338A-135F-4F89-B9AE-85B2EE582656") && errorInfo.serverError.referenceCode == 32) {
                    // Index 1 is the cancel counterpart of the confirm listener's index 0.
                    return new RemoteWorkDecideDialogListener(this, 1);
                }
                break;
            }
            case 10: {
                AsyncOperationException.ServerError error = errorInfo.serverError;
                // Kind 10 uses the same rule as the default branches above: either identifier and
                // code 37.
                if (error != null && (ListUtils.areEqual(error.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D9") || ListUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "66944D9C-31F4-4594-9407-4E1F64C079D60"))
                        && errorInfo.serverError.referenceCode == 37) {
                    // Index 1 is the cancel counterpart of ExtraWorkDialogClickListener(this, 0)
                    // on the confirm side.
                    return new ExtraWorkDialogClickListener(this, 1);
                }
                break;
            }
        }
        // Fallback for unlisted kinds and for unmatched errors.
        return super.getNegativeListener(activity, errorInfo);
    }
}
