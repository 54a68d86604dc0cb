/*
 * Routes the file-attachment callbacks of a DefaultDetailHost to one of several fragments, with
 * kind fixed at construction deciding which cast and which member each method uses. getActivity
 * and setPagerAdapter cover every kind; setListener acts only for kinds 2, 3, 6, 8 and 10, while
 * reset and clear act only for kinds 0, 1, 4, 5, 7, 9 and 11, the rest falling through to empty
 * defaults. getLabel and canHandle override the base behaviour for a few kinds and otherwise defer
 * to DefaultDetailHost. Every call works on the same fragment reference.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.view.View;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;

import app.dispatch.DispatchRunnable;
import app.dranobex.DranoBexCreateFragment;
import app.dranobex.DranoBexDetailFragment;
import error.ErrorInfo;
import app.cache.extrawork.ExtraWorkCreateFragment;
import app.file.FileItem;
import app.files.FileDownloadAction;
import host.DefaultDetailHost;
import leave.LeaveCreateBaseFragment;
import leave.LeaveDetailFragment;
import app.leave2.LeaveCreateFragment2;
import app.mission.MissionCreateFragment;
import app.mission.MissionDetailFragment;
import app.attachment.PermissionFragment;
import app.welfare.inn.BankReceiptDetailFragment;
import app.welfare.inn.BankReceiptEditFragment;

/**
 * One adapter serves twelve fragment types, chosen by kind: 0 item request, 1 and 5 leave create,
 * 2 and 6 leave detail, 3 and 4 bank receipt, 7 and 8 mission, 9 and 10 effective event, 11 extra
 * work. The kind must match the runtime class of fragment, or the casts throw ClassCastException.
 */
public final class FileCallbackAdapter extends DefaultDetailHost {
    /**
     * Held for the adapter's lifetime; methods that act on it cast it to the class that kind
     * names, so a mismatched pair fails at the first such call rather than at construction.
     */
    public final PermissionFragment fragment;
    /**
     * A value outside the listed cases falls into each switch's default branch, which getActivity
     * and setPagerAdapter treat as an extra work fragment, reset, clear and setListener as nothing
     * to do, and getLabel and canHandle as the base behaviour.
     */
    public final int kind;

    public FileCallbackAdapter(PermissionFragment permissionFragment, int i) {
        this.kind = i;
        fragment = permissionFragment;
    }

    private final void onFileDownload(FileDownloadAction fileDownloadAction) {
    }

    @Override
    public final FragmentActivity getActivity() {
        // Each branch asks the cast fragment for its activity; kind 11 has no case of its own and
        // is served by the default branch.
        switch (kind) {
            case 0:
                return ((ItemRequestMainInfoFragment) fragment).getActivity();
            case 1:
                return ((LeaveCreateFragment) fragment).getActivity();
            case 2:
                LeaveDetailFragment leaveDetailFragment = (LeaveDetailFragment) fragment;
                return leaveDetailFragment.getActivity();
            case 3:
                BankReceiptDetailFragment bankReceiptDetailFragment = (BankReceiptDetailFragment) fragment;
                return bankReceiptDetailFragment.getActivity();
            case 4:
                BankReceiptEditFragment bankReceiptEditFragment = (BankReceiptEditFragment) fragment;
                return bankReceiptEditFragment.getActivity();
            case 5:
                LeaveCreateFragment2 leaveCreateFragment2 = (LeaveCreateFragment2) fragment;
                return leaveCreateFragment2.getActivity();
            case 6:
                app.leave2.LeaveDetailFragment leaveDetailFragment2 = (app.leave2.LeaveDetailFragment) fragment;
                return leaveDetailFragment2.getActivity();
            case 7:
                MissionCreateFragment missionCreateFragment = (MissionCreateFragment) fragment;
                return missionCreateFragment.getActivity();
            case 8:
                MissionDetailFragment missionDetailFragment = (MissionDetailFragment) fragment;
                return missionDetailFragment.getActivity();
            case 9:
                DranoBexCreateFragment dranoBexCreateFragment = (DranoBexCreateFragment) fragment;
                return dranoBexCreateFragment.getActivity();
            case 10:
                DranoBexDetailFragment dranoBexDetailFragment = (DranoBexDetailFragment) fragment;
                return dranoBexDetailFragment.getActivity();
            default:
                ExtraWorkCreateFragment extraWorkCreateFragment = (ExtraWorkCreateFragment) fragment;
                return extraWorkCreateFragment.getActivity();
        }
    }

    /**
     * Reports a file error through whichever helper the fragment keeps for error display
     * (errorHandler, startupTask, fileChooser and so on), always passing the fragment's activity
     * and a source tag that ends in $FileInterface.onExceptionOccurred().
     */
    @Override
    public final void setPagerAdapter(ErrorInfo errorInfo) {
        PermissionFragment permissionFragment = fragment;
        switch (kind) {
            case 0:
                ((ItemRequestMainInfoFragment) permissionFragment).errorHandler.showError(((ItemRequestMainInfoFragment) permissionFragment).getActivity(), errorInfo, "ItemRequestMainInfoFragment$FileInterface.onExceptionOccurred()");
                return;
            case 1:
                ((LeaveCreateFragment) permissionFragment).errorHandler.showError(((LeaveCreateFragment) permissionFragment).getActivity(), errorInfo, "LeaveCreateFragment$FileInterface.onExceptionOccurred()");
                return;
            case 2:
                ((LeaveDetailFragment) permissionFragment).startupTask.showError(((LeaveDetailFragment) permissionFragment).getActivity(), errorInfo, "LeaveDetailFragment$FileInterface.onExceptionOccurred()");
                return;
            case 3:
                ((BankReceiptDetailFragment) permissionFragment).activityResultHelper.showError(((BankReceiptDetailFragment) permissionFragment).getActivity(), errorInfo, "e".concat("$FileInterface.onExceptionOccurred()"));
                return;
            case 4:
                ((BankReceiptEditFragment) permissionFragment).fileChooser.showError(((BankReceiptEditFragment) permissionFragment).getActivity(), errorInfo, "g".concat("$FileInterface.onExceptionOccurred()"));
                return;
            case 5:
                ((LeaveCreateFragment2) permissionFragment).statusLoader.showError(((LeaveCreateFragment2) permissionFragment).getActivity(), errorInfo, "j".concat("$FileInterface.onExceptionOccurred()"));
                return;
            // Kinds 2 and 6 send the same tag text although they use two different
            // LeaveDetailFragment classes, so the tag alone does not tell them apart.
            case 6:
                ((app.leave2.LeaveDetailFragment) permissionFragment).loadCallback.showError(((app.leave2.LeaveDetailFragment) permissionFragment).getActivity(), errorInfo, "LeaveDetailFragment$FileInterface.onExceptionOccurred()");
                return;
            case 7:
                ((MissionCreateFragment) permissionFragment).initializer.showError(((MissionCreateFragment) permissionFragment).getActivity(), errorInfo, "mission_create_fragment_tag$FileInterface.onExceptionOccurred()");
                return;
            case 8:
                ((MissionDetailFragment) permissionFragment).fileDownloadHandler.showError(((MissionDetailFragment) permissionFragment).getActivity(), errorInfo, "mission_detail_fragment_tag$FileInterface.onExceptionOccurred()");
                return;
            case 9:
                ((DranoBexCreateFragment) permissionFragment).permissionHelper.showError(((DranoBexCreateFragment) permissionFragment).getActivity(), errorInfo, "DranoBexCreateFragment$FileInterface.onExceptionOccurred()");
                return;
            case 10:
                ((DranoBexDetailFragment) permissionFragment).lifecycleHelper.showError(((DranoBexDetailFragment) permissionFragment).getActivity(), errorInfo, "DranoBexDetailFragment$FileInterface.onExceptionOccurred()");
                return;
            default:
                ((ExtraWorkCreateFragment) permissionFragment).selectionHelper.showError(((ExtraWorkCreateFragment) permissionFragment).getActivity(), errorInfo, "ExtraWorkCreateFragment$FileInterface.onExceptionOccurred()");
                return;
        }
    }

    /**
     * Kinds 2, 3, 6, 8 and 10 store the download action in a field of their fragment and then
     * request WRITE_EXTERNAL_STORAGE with their own request code: 10 for kinds 2 and 8, 2 for kind
     * 3, 7 for kind 6 and 3 for kind 10. Kind 1 and every other kind drop the action.
     */
    @Override
    public void setListener(FileDownloadAction fileDownloadAction) {
        switch (kind) {
            case 1:
                break;
            // The action is assigned before the request, so the fragment already holds it when
            // requestPermissions runs.
            case 2:
                ((LeaveDetailFragment) fragment).loader = fileDownloadAction;
                ((LeaveDetailFragment) fragment).requestPermissions(10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
            case 3:
                ((BankReceiptDetailFragment) fragment).dataLoader = fileDownloadAction;
                ((BankReceiptDetailFragment) fragment).requestPermissions(2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            case 6:
                ((app.leave2.LeaveDetailFragment) fragment).permissionHandler = fileDownloadAction;
                ((app.leave2.LeaveDetailFragment) fragment).requestPermissions(7, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            case 8:
                ((MissionDetailFragment) fragment).loader = fileDownloadAction;
                ((MissionDetailFragment) fragment).requestPermissions(10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            case 10:
                ((DranoBexDetailFragment) fragment).refresher = fileDownloadAction;
                ((DranoBexDetailFragment) fragment).requestPermissions(3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            default:
                return;
        }
    }

    /**
     * Kind 0 schedules work on its attachments view and then sets its view model's isRefreshing
     * flag; kinds 1, 4, 5, 7, 9 and 11 rerun their attachment visibility update; kinds 2, 3, 6, 8
     * and 10 do nothing.
     */
    @Override
    public void reset() {
        PermissionFragment permissionFragment = fragment;
        switch (kind) {
            case 0:
                // 0 is View.VISIBLE, so the runnable is posted, 200 ms later on the view's queue,
                // only while the attachments view is invisible or gone; isRefreshing is set on
                // every kind 0 call either way.
                if (((ItemRequestMainInfoFragment) permissionFragment).binding.attachmentsView.getVisibility() != 0)
                    ((ItemRequestMainInfoFragment) permissionFragment).binding.attachmentsView.postDelayed(new DispatchRunnable(9, this), 200L);
                ((ItemRequestMainInfoFragment) permissionFragment).viewModel.isRefreshing = true;
                return;
            case 1:
                ((LeaveCreateFragment) permissionFragment).updateAttachmentVisibility();
                return;
            case 4:
                ((BankReceiptEditFragment) permissionFragment).updateAttachmentVisibility();
                return;
            case 5:
                ((LeaveCreateFragment2) permissionFragment).updateAttachmentVisibility();
                return;
            case 7:
                ((MissionCreateFragment) permissionFragment).updateAttachmentVisibility();
                return;
            case 9:
                ((DranoBexCreateFragment) permissionFragment).updateAttachmentsVisibility();
                return;
            case 11:
                ((ExtraWorkCreateFragment) permissionFragment).updateAttachmentVisibility();
                return;
            default:
                return;
        }
    }

    /**
     * Kinds 0, 2, 3, 6, 8 and 10 label an attachment with its fileName; every other kind keeps
     * DefaultDetailHost's label.
     */
    @Override
    public String getLabel(FileItem fileItem) {
        switch (kind) {
            case 0:
                return fileItem.fileName;
            case 2:
                return fileItem.fileName;
            case 3:
                return fileItem.fileName;
            case 6:
                return fileItem.fileName;
            case 8:
                return fileItem.fileName;
            case 10:
                return fileItem.fileName;
            default:
                return super.getLabel(fileItem);
        }
    }

    /**
     * Kinds 0, 1, 4, 5, 7, 9 and 11 act only when their attachment adapter's b() returns 0: kind 0
     * then hides its attachments view, the others rerun their visibility update. Kinds 2, 3, 6, 8
     * and 10 do nothing.
     */
    @Override
    public void clear() {
        PermissionFragment permissionFragment = fragment;
        switch (kind) {
            case 0:
                // Hiding depends on b(), but isRefreshing is set to true on every kind 0 call.
                if (((ItemRequestMainInfoFragment) permissionFragment).binding.attachmentsView.getFileAdapter().b() == 0)
                    ((ItemRequestMainInfoFragment) permissionFragment).binding.attachmentsView.setVisibility(View.GONE);
                ((ItemRequestMainInfoFragment) permissionFragment).viewModel.isRefreshing = true;
                return;
            case 1: {
                // Both leave create fragments are handled through LeaveCreateBaseFragment, whose
                // attachmentRecyclerView and updateAttachmentVisibility they share.
                LeaveCreateBaseFragment leaveCreateBaseFragment = (LeaveCreateFragment) permissionFragment;
                if (leaveCreateBaseFragment.attachmentRecyclerView.getFileAdapter().b() == 0)
                    leaveCreateBaseFragment.updateAttachmentVisibility();
                return;
            }
            case 4:
                if (((BankReceiptEditFragment) permissionFragment).attachmentsRecyclerView.getFileAdapter().b() == 0)
                    ((BankReceiptEditFragment) permissionFragment).updateAttachmentVisibility();
                return;
            case 5: {
                LeaveCreateBaseFragment leaveCreateBaseFragment = (LeaveCreateFragment2) permissionFragment;
                if (leaveCreateBaseFragment.attachmentRecyclerView.getFileAdapter().b() == 0)
                    leaveCreateBaseFragment.updateAttachmentVisibility();
                return;
            }
            case 7:
                if (((MissionCreateFragment) permissionFragment).attachmentRecyclerView.getFileAdapter().b() == 0)
                    ((MissionCreateFragment) permissionFragment).updateAttachmentVisibility();
                return;
            case 9:
                if (((DranoBexCreateFragment) permissionFragment).attachmentsRecyclerView.getFileAdapter().b() == 0)
                    ((DranoBexCreateFragment) permissionFragment).updateAttachmentsVisibility();
                return;
            case 11:
                if (((ExtraWorkCreateFragment) permissionFragment).attachmentRecyclerView.getFileAdapter().b() == 0)
                    ((ExtraWorkCreateFragment) permissionFragment).updateAttachmentVisibility();
                return;
            default:
                return;
        }
    }

    /**
     * Kind 8 returns true whatever z is; all other kinds leave the answer to DefaultDetailHost.
     */
    @Override
    public boolean canHandle(boolean z) {
        switch (kind) {
            case 8:
                return true;
            default:
                return super.canHandle(z);
        }
    }
}
