package com.jaltetec.didgah.ess.itemrequest;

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
 * work. The kind must match the runtime class of target, or the casts throw ClassCastException.
 */
public final class FileCallbackAdapter extends DefaultDetailHost {
    public final PermissionFragment target;
    public final int kind;

    public FileCallbackAdapter(PermissionFragment permissionFragment, int i) {
        this.kind = i;
        target = permissionFragment;
    }

    private final void onFileDownload(FileDownloadAction fileDownloadAction) {
    }

    @Override
    public final FragmentActivity getActivity() {
        // Any kind outside 0–10, not only 11, falls to the default and is treated as the
        // extra-work fragment.
        switch (kind) {
            case 0:
                return ((ItemRequestMainInfoFragment) target).E();
            case 1:
                return ((LeaveCreateFragment) target).E();
            case 2:
                LeaveDetailFragment leaveDetailFragment = (LeaveDetailFragment) target;
                return leaveDetailFragment.E();
            case 3:
                BankReceiptDetailFragment bankReceiptDetailFragment = (BankReceiptDetailFragment) target;
                return bankReceiptDetailFragment.E();
            case 4:
                BankReceiptEditFragment bankReceiptEditFragment = (BankReceiptEditFragment) target;
                return bankReceiptEditFragment.E();
            case 5:
                LeaveCreateFragment2 leaveCreateFragment2 = (LeaveCreateFragment2) target;
                return leaveCreateFragment2.E();
            case 6:
                leave2.LeaveDetailFragment leaveDetailFragment2 = (leave2.LeaveDetailFragment) target;
                return leaveDetailFragment2.E();
            case 7:
                MissionCreateFragment missionCreateFragment = (MissionCreateFragment) target;
                return missionCreateFragment.E();
            case 8:
                MissionDetailFragment missionDetailFragment = (MissionDetailFragment) target;
                return missionDetailFragment.E();
            case 9:
                DranoBexCreateFragment dranoBexCreateFragment = (DranoBexCreateFragment) target;
                return dranoBexCreateFragment.E();
            case 10:
                DranoBexDetailFragment dranoBexDetailFragment = (DranoBexDetailFragment) target;
                return dranoBexDetailFragment.E();
            default:
                ExtraWorkCreateFragment extraWorkCreateFragment = (ExtraWorkCreateFragment) target;
                return extraWorkCreateFragment.E();
        }
    }

    @Override
    public final void onExceptionOccurred(ErrorInfo errorInfo) {
        PermissionFragment permissionFragment = target;
        // Each kind passes the error to a handler field on its own fragment, with a tag string
        // naming where the error came from.
        switch (kind) {
            case 0:
                ((ItemRequestMainInfoFragment) permissionFragment).attachmentManager.handle(((ItemRequestMainInfoFragment) permissionFragment).E(), errorInfo, "ItemRequestMainInfoFragment$FileInterface.onExceptionOccurred()");
                return;
            case 1:
                ((LeaveCreateFragment) permissionFragment).errorHandler.handle(((LeaveCreateFragment) permissionFragment).E(), errorInfo, "LeaveCreateFragment$FileInterface.onExceptionOccurred()");
                return;
            case 2:
                ((LeaveDetailFragment) permissionFragment).startupTask.handle(((LeaveDetailFragment) permissionFragment).E(), errorInfo, "LeaveDetailFragment$FileInterface.onExceptionOccurred()");
                return;
            case 3:
                ((BankReceiptDetailFragment) permissionFragment).activityResultHelper.handle(((BankReceiptDetailFragment) permissionFragment).E(), errorInfo, "e".concat("$FileInterface.onExceptionOccurred()"));
                return;
            case 4:
                ((BankReceiptEditFragment) permissionFragment).fileChooser.handle(((BankReceiptEditFragment) permissionFragment).E(), errorInfo, "g".concat("$FileInterface.onExceptionOccurred()"));
                return;
            case 5:
                ((LeaveCreateFragment2) permissionFragment).statusLoader.handle(((LeaveCreateFragment2) permissionFragment).E(), errorInfo, "j".concat("$FileInterface.onExceptionOccurred()"));
                return;
            case 6:
                ((leave2.LeaveDetailFragment) permissionFragment).loadCallback.handle(((leave2.LeaveDetailFragment) permissionFragment).E(), errorInfo, "LeaveDetailFragment$FileInterface.onExceptionOccurred()");
                return;
            case 7:
                ((MissionCreateFragment) permissionFragment).initializer.handle(((MissionCreateFragment) permissionFragment).E(), errorInfo, "mission_create_fragment_tag$FileInterface.onExceptionOccurred()");
                return;
            case 8:
                ((MissionDetailFragment) permissionFragment).fileDownloadHandler.handle(((MissionDetailFragment) permissionFragment).E(), errorInfo, "mission_detail_fragment_tag$FileInterface.onExceptionOccurred()");
                return;
            case 9:
                ((DranoBexCreateFragment) permissionFragment).permissionHelper.handle(((DranoBexCreateFragment) permissionFragment).E(), errorInfo, "DranoBexCreateFragment$FileInterface.onExceptionOccurred()");
                return;
            case 10:
                ((DranoBexDetailFragment) permissionFragment).lifecycleHelper.handle(((DranoBexDetailFragment) permissionFragment).E(), errorInfo, "DranoBexDetailFragment$FileInterface.onExceptionOccurred()");
                return;
            default:
                ((ExtraWorkCreateFragment) permissionFragment).selectionHelper.handle(((ExtraWorkCreateFragment) permissionFragment).E(), errorInfo, "ExtraWorkCreateFragment$FileInterface.onExceptionOccurred()");
                return;
        }
    }

    @Override
    public void setListener(FileDownloadAction fileDownloadAction) {
        // Only the detail kinds 2, 3, 6, 8 and 10 store the download action and request storage
        // write permission. Their request codes differ per fragment (10, 2, 7, 10, 3).
        switch (kind) {
            case 1:
                // Kind 1 does nothing here, the same as the unlisted kinds.
                break;
            case 2:
                ((LeaveDetailFragment) target).loader = fileDownloadAction;
                ((LeaveDetailFragment) target).requestPermissions(10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
            case 3:
                ((BankReceiptDetailFragment) target).dataLoader = fileDownloadAction;
                ((BankReceiptDetailFragment) target).requestPermissions(2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            case 6:
                ((leave2.LeaveDetailFragment) target).permissionHandler = fileDownloadAction;
                ((leave2.LeaveDetailFragment) target).requestPermissions(7, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            case 8:
                ((MissionDetailFragment) target).loader = fileDownloadAction;
                ((MissionDetailFragment) target).requestPermissions(10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            case 10:
                ((DranoBexDetailFragment) target).refresher = fileDownloadAction;
                ((DranoBexDetailFragment) target).requestPermissions(3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            default:
                return;
        }
    }

    @Override
    public void reset() {
        PermissionFragment permissionFragment = target;
        // Detail kinds do nothing here. Extra work responds only to kind 11, unlike getActivity,
        // where every unlisted kind maps to it.
        switch (kind) {
            case 0:
                // A visibility other than 0 (View.VISIBLE) defers a task by 200 ms. The refreshing
                // flag is set in either case.
                if (((ItemRequestMainInfoFragment) permissionFragment).binding.attachmentRecyclerView.getVisibility() != 0)
                    ((ItemRequestMainInfoFragment) permissionFragment).binding.attachmentRecyclerView.postDelayed(new DispatchRunnable(9, this), 200L);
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

    @Override
    public String getLabel(FileItem fileItem) {
        // Kind 0 and the detail kinds label a file by its raw name. The rest use the superclass
        // label.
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

    @Override
    public void clear() {
        PermissionFragment permissionFragment = target;
        switch (kind) {
            case 0:
                // When the adapter's b() returns 0, the list is set to 8 (View.GONE). Refreshing
                // is marked either way.
                if (((ItemRequestMainInfoFragment) permissionFragment).binding.attachmentRecyclerView.getFileAdapter().b() == 0)
                    ((ItemRequestMainInfoFragment) permissionFragment).binding.attachmentRecyclerView.setVisibility(8);
                ((ItemRequestMainInfoFragment) permissionFragment).viewModel.isRefreshing = true;
                return;
            case 1: {
                LeaveCreateBaseFragment leaveCreateBaseFragment = (LeaveCreateFragment) permissionFragment;
                // The other create kinds refresh attachment visibility only when the adapter's b()
                // returns 0.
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
