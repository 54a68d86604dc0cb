package app.work;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.cartable.CartableDispatcher;
import app.dranobex.DranoBexDetail;
import app.error.ErrorListener;
import app.welfare.inn.AttachmentTarget;
import error.ErrorInfo;
import utils.SelectedFile;

/**
 * Callback base of the effective-event (DranoBex) requests, the file transfers (upload, download,
 * decrypt, open) and the attachment picker. A callback overrides the events it takes; the others
 * do nothing, and a transfer is not cancelled unless isCancelled says so.
 */
public abstract class DranoBexListener implements ErrorListener {

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
    }

    // effective events

    public void onAssesseeTypeFetched(CartableDispatcher assesseeType) {
    }

    public void onEventImportancesFetched(ArrayList importances) {
    }

    public void onPeriodsFetched(ArrayList periods) {
    }

    public void onStaffsFetched(int requestCode, List staffs) {
    }

    public void onPersonnelLoaded(ArrayList personnel, String searchTerm) {
    }

    public void onRelatedGoalsLoaded(ArrayList relatedGoals) {
    }

    public void onEffectiveEventsLoaded(int requestCode, ArrayList events) {
    }

    public void onInitialDataReceived(AttachmentTarget target) {
    }

    public void onEventDetailReceived(DranoBexDetail detail) {
    }

    public void onDranoBexSaved() {
    }

    public void onEventDeleted() {
    }

    // files

    public boolean isCancelled() {
        return false;
    }

    public void onProgress(float progress) {
    }

    public void onOpenStarted() {
    }

    public void onDownloadStarted() {
    }

    public void onDownloadCompleted() {
    }

    public void onFilesUploaded(List files) {
    }

    // attachment picker

    public Fragment getFragment() {
        return null;
    }

    public void onPermissionsChanged(String[] grantedPermissions) {
    }

    public void setPendingUri(Uri uri) {
    }

    public void onAttachmentSelected(SelectedFile file) {
    }
}
