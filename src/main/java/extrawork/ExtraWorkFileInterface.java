/*
 * Lets DefaultDetailHost work through ExtraWorkDetailFragment. The activity comes from
 * fragment.E(), errors go to the fragment's reviewHelper tagged with a fixed origin string, and a
 * file's label is its fileName.
 */
package extrawork;

import androidx.fragment.app.FragmentActivity;

import error.ErrorInfo;
import app.file.FileItem;
import app.files.FileDownloadAction;
import host.DefaultDetailHost;

public final class ExtraWorkFileInterface extends DefaultDetailHost {

    public final ExtraWorkDetailFragment fragment;

    public ExtraWorkFileInterface(ExtraWorkDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity getActivity() {
        return this.fragment.E();
    }

    @Override
    public final void setPagerAdapter(ErrorInfo errorInfo) {
        ExtraWorkDetailFragment fragment = this.fragment;
        fragment.reviewHelper.showError(fragment.E(), errorInfo, "ExtraWorkDetailFragment$FileInterface.onExceptionOccurred()");
    }

    @Override
    public final void setListener(final FileDownloadAction fileDownloadAction) {
        ExtraWorkDetailFragment fragment = this.fragment;
        // The download action is stored on the fragment before WRITE_EXTERNAL_STORAGE is requested
        // with request code 9.
        fragment.permissionChecker = fileDownloadAction;
        fragment.requestPermissions(9, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public final String getLabel(FileItem fileItem) {
        return fileItem.fileName;
    }
}
