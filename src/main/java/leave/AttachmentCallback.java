/*
 * Connects one attachment listener to six different create and edit screens. Each override
 * switches on kind, casts owner to that screen's class and forwards the call to it. Permission
 * changes are re-requested with code 504. A pending URI is stored in the screen's own field. A
 * picked file is added to the screen's attachment list together with a size limit. getFragment
 * hands back the same owner, so kind and owner must agree for every call, not only the first.
 */
package leave;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;

import app.attachment.PermissionFragment;
import app.cache.extrawork.ExtraWorkCreateFragment;
import app.dranobex.DranoBexCreateFragment;
import app.leave2.LeaveCreateFragment2;
import app.leave2.WorkflowConnectionListener;
import app.mission.MissionCreateFragment;
import app.network.handler.FileToken;
import app.network.handler.FileTokenType;
import utils.SelectedFile;
import app.welfare.inn.AttachmentTarget;
import app.welfare.inn.BankReceiptEditFragment;
import app.work.DranoBexListener;

/**
 * Attachment and permission callbacks shared by six screens. kind picks the owner's type: 0
 * LeaveCreateFragment, 1 BankReceiptEditFragment, 2 LeaveCreateFragment2, 3 MissionCreateFragment,
 * 4 DranoBexCreateFragment, any other value ExtraWorkCreateFragment. If kind does not match
 * the owner's class, the first call throws ClassCastException.
 */
public final class AttachmentCallback extends DranoBexListener
{
    /**
     * Chooses the screen branch in every override. It is final, so an instance stays bound to one
     * screen type for its whole life.
     */
    public final int kind;
    /**
     * The screen these callbacks act on. It is held as PermissionFragment and cast per kind, which
     * is what lets one class serve all six screens.
     */
    public final PermissionFragment owner;

    public AttachmentCallback(PermissionFragment owner, int kind)
    {
        super();
        this.kind = kind;
        this.owner = owner;
    }
    /**
     * Passes the permission array to the owner's requestPermissions with the same request code,
     * 504, for every kind. Results for any of the screens therefore come back under one code.
     */
    @Override
    public final void onPermissionsChanged(String[] grantedPermissions) {
        switch (kind) {
            case 0:
                ((LeaveCreateFragment) owner).requestPermissions(504, grantedPermissions);
                break;
            case 1:
                ((BankReceiptEditFragment) owner).requestPermissions(504, grantedPermissions);
                break;
            case 2:
                ((LeaveCreateFragment2) owner).requestPermissions(504, grantedPermissions);
                break;
            case 3:
                ((MissionCreateFragment) owner).requestPermissions(504, grantedPermissions);
                break;
            case 4:
                ((DranoBexCreateFragment) owner).requestPermissions(504, grantedPermissions);
                break;
            default:
                ((ExtraWorkCreateFragment) owner).requestPermissions(504, grantedPermissions);
                break;
        }
    }

    /**
     * Stores the URI on the owner. Each screen keeps it in a differently named field, and nothing
     * in this class reads it back later.
     */
    @Override
    public final void setPendingUri(Uri uri) {
        switch (kind) {
            case 0:
                ((LeaveCreateFragment) owner).attachmentUri = uri;
                break;
            case 1:
                ((BankReceiptEditFragment) owner).fileUri = uri;
                break;
            case 2:
                ((LeaveCreateFragment2) owner).attachmentUri = uri;
                break;
            case 3:
                ((MissionCreateFragment) owner).imageUri = uri;
                break;
            case 4:
                ((DranoBexCreateFragment) owner).cameraImageUri = uri;
                break;
            default:
                ((ExtraWorkCreateFragment) owner).photoUri = uri;
                break;
        }
    }

    /**
     * Adds a chosen file to the owner's attachment list, and a null file is ignored in every
     * branch. The second addFile argument is the size limit. Kinds 0 and 2 take it from
     * getLeaveType, while the other four read it from a FileToken.
     */
    @Override
    public final void onAttachmentSelected(final SelectedFile file) {
        switch (kind) {
            case 0:
                if (file != null) {
                    final LeaveCreateFragment fragment = (LeaveCreateFragment) owner;
                    // Both leave screens take the size limit from getLeaveType.
                    fragment.attachmentRecyclerView.addFile(file, fragment.getLeaveType());
                }
                break;
            case 1:
                if (file != null) {

                    final BankReceiptEditFragment fragment = (BankReceiptEditFragment) owner;
                    final AttachmentTarget target = fragment.attachmentTarget;
                    // token is assigned inside the condition below, and the && chain
                    // short-circuits, so a null target or a null item yields 0 before type is
                    // read. Example: an ATTACHMENT token with maxSizeKb 2048 passes 2048, while
                    // the same token with any other type passes 0.
                    FileToken token;

                    // The size limit only applies to attachment tokens
                    fragment.attachmentsRecyclerView.addFile(
                        file, target != null && (token = target.item) != null
                            && token.type == FileTokenType.ATTACHMENT ? token.maxSizeKb : 0);
                }
                break;
            case 2:
                if (file != null) {

                    final LeaveCreateFragment2 fragment = (LeaveCreateFragment2) owner;
                    fragment.attachmentRecyclerView.addFile(file, fragment.getLeaveType());
                }
                break;
            case 3:
                if (file != null) {

                    final MissionCreateFragment fragment = (MissionCreateFragment) owner;
                    // missionData may be null, and then the limit passed is 0.
                    final WorkflowConnectionListener config = fragment.missionData;
                    FileToken token;
                    // Same rule as the bank receipt case: the token's maxSize applies only to
                    // ATTACHMENT tokens, otherwise 0 is passed. config.fileToken is cast to FileToken,
                    // so any other type throws.
                    fragment.attachmentRecyclerView.addFile(
                        file, config != null && (token = (FileToken) config.fileToken) != null
                            && token.type == FileTokenType.ATTACHMENT ? token.maxSizeKb : 0);
                }
                break;
            case 4:
                if (file != null) {

                    final DranoBexCreateFragment fragment = (DranoBexCreateFragment) owner;
                    // Uses the same null-guarded chain as the bank receipt branch, but reads the
                    // token from attachmentSource.item.
                    final AttachmentTarget source = fragment.attachmentSource;
                    FileToken token;
                    fragment.attachmentsRecyclerView.addFile(
                        file, source != null && (token = source.item) != null
                            && token.type == FileTokenType.ATTACHMENT ? token.maxSizeKb : 0);
                }
                break;
            default:
                if (file != null) {

                    final ExtraWorkCreateFragment fragment = (ExtraWorkCreateFragment) owner;
                    // Uses the same chain as the mission branch, including the cast of fileToken
                    // to FileToken, but reads from extraWorkResult.
                    final WorkflowConnectionListener config = fragment.extraWorkResult;
                    FileToken token;
                    fragment.attachmentRecyclerView.addFile(
                        file, config != null && (token = (FileToken) config.fileToken) != null
                            && token.type == FileTokenType.ATTACHMENT ? token.maxSizeKb : 0);
                }
                break;
        }
    }

    /**
     * Returns owner itself. The cast only checks that kind matches the owner's class and throws
     * ClassCastException when it does not.
     */
    @Override
    public final Fragment getFragment() {
        switch (kind) {
            case 0:
                return (LeaveCreateFragment) owner;
            case 1:
                return (BankReceiptEditFragment) owner;
            case 2:
                return (LeaveCreateFragment2) owner;
            case 3:
                return (MissionCreateFragment) owner;
            case 4:
                return (DranoBexCreateFragment) owner;
            default:
                return (ExtraWorkCreateFragment) owner;
        }
    }
}
