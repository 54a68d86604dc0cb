/*
 * Connects a MissionDetailFragment to DefaultDetailHost file handling. Access checks for the
 * mission's printable file depend on whether the mission's duration code is daily or hourly.
 * Errors go to the fragment's file download handler, and a chosen download action is stored on the
 * fragment before a storage permission request. Both access checks return false when E() is null.
 */
package app.mission;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

import app.access.PersonnelCommand;
import error.ErrorInfo;
import app.file.FileItem;
import app.files.FileDownloadAction;
import host.DefaultDetailHost;

public final class MissionPrintCallback extends DefaultDetailHost {

	public final MissionDetailFragment detailFragment;

	public MissionPrintCallback(MissionDetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public boolean canHandle(boolean b) {
		if (detailFragment.E() == null)
			return false;
		else {
			// The result is HAS_NOT_ACCESS when accessChecker is null or the duration code is
			// neither daily nor hourly. Otherwise the checker is asked whether saving daily or
			// hourly missions in service is allowed, using accessConfig.
			final Configuration.AccessResult result = detailFragment.accessChecker != null ? (detailFragment.mission.missionDurationType == MissionDurationType.DAILY.getValue() ? detailFragment.accessChecker.allowSaveDailyMissionInService(detailFragment.accessConfig) : (detailFragment.mission.missionDurationType == MissionDurationType.HOURLY.getValue() ? detailFragment.accessChecker.allowSaveHourlyMissionInService(detailFragment.accessConfig) : Configuration.AccessResult.HAS_NOT_ACCESS)) : Configuration.AccessResult.HAS_NOT_ACCESS;
			// With b true, the activity's handleAccessResult decides, given the
			// receive-printable-file command for the duration (null for any other code). With b
			// false, the result is only tested with hasAccess.
			return b ? ((BaseActivity) detailFragment.E()).handleAccessResult(result, (detailFragment.mission.missionDurationType == MissionDurationType.DAILY.getValue() ? PersonnelCommand.RecieveDailyMissionPrintableFile : (detailFragment.mission.missionDurationType == MissionDurationType.HOURLY.getValue() ? PersonnelCommand.RecieveHourlyMissionPrintableFile : null)), null) : Configuration.AccessResult.hasAccess(result);
		}
	}

	@Override
	public boolean isBusy() {
		if (detailFragment.E() == null)
			return false;
		else {
			// Unlike canHandle, this takes the fragment's getAccessResult and pairs it with the
			// view-printable-file commands.
			final Configuration.AccessResult result = detailFragment.getAccessResult();
			final PersonnelCommand accessCommand = detailFragment.mission.missionDurationType == MissionDurationType.DAILY.getValue() ? PersonnelCommand.ViewDailyMissionPrintableFile : (detailFragment.mission.missionDurationType == MissionDurationType.HOURLY.getValue() ? PersonnelCommand.ViewHourlyMissionPrintableFile : null);
			return ((BaseActivity) detailFragment.E()).handleAccessResult(result, accessCommand, null);
		}
	}

	@Override
	public FragmentActivity getActivity() {
		return detailFragment.E();
	}

	@Override
	public String getLabel(FileItem file) {
		return file.fileName;
	}

	@Override
	public void setPagerAdapter(ErrorInfo errorInfo) {
		detailFragment.fileDownloadHandler.showError(detailFragment.E(), errorInfo, "mission_detail_fragment_tag$FileInterface.onExceptionOccurred()");
	}

	@Override
	public void setListener(FileDownloadAction action) {
		// The action is stored on the fragment before write-storage permission is requested under
		// request code 10.
		detailFragment.loader = action;
		detailFragment.requestPermissions(10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
	}
}
