/*
 * Holds the fields of a mission request and converts them into a MissionRequestInfoModel for the
 * server. The mission type is copied field by field into a MissionTypeModel. The vehicle and
 * receiver lists go through ListUtils.exchangeList, and the date format depends on the type's
 * duration code.
 */
package app.mission;

import com.jaltetec.didgah.ess.mission.model.MissionRequestInfoModel;
import com.jaltetec.didgah.ess.mission.model.MissionTypeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public final class MissionRequestData implements Serializable {

	public String subject;
	public String comments;
	public long startDate;
	public long endDate;
	public MissionType missionType;
	public List vehicles;
	public boolean accommodation;

	public List attachments;
	public String workflowInstanceGuid;
	public String workflowInstanceNodeGuid;
	public String stateGuid;
	public String placeSourceGuid;
	public String placeDestination;
	public String placeDestinationGuid;
	public boolean adhoc;
	public String targetOrganizationGuid;
	public ArrayList receivers;

	public MissionRequestInfoModel toRequestInfoModel() {

		// A null missionType leaves MissionType null on the model and selects the date-and-time
		// formatting below.
		final MissionTypeModel type;
		if (missionType != null) {
			type = new MissionTypeModel();
			type.encMissionTypeGuid = missionType.guid;
			type.DisplayTitle = missionType.displayTitle;
			type.Title = missionType.title;
			type.StandardMissionType = missionType.standardType;
			type.MissionDurationType = missionType.durationType;
			type.HourlyRequestRegisterRespite = missionType.hourlyRequestRespite;
			type.DailyRequestRegisterRespite = missionType.dailyRequestRespite;
			type.ContinuousHourly = missionType.continuousHourly;
			type.Active = missionType.active;
		} else {
			type = null;
		}

		final MissionRequestInfoModel model = new MissionRequestInfoModel();
		model.MissionType = type;
		// Only a daily type sends date-only values. Hourly, any other code, or no type at all
		// sends date and time via formatDateTime(true, ...).
		if (missionType != null && missionType.durationType == MissionDurationType.DAILY.getValue()) {
			model.StartDate = ListUtils.formatDate(startDate);
			model.EndDate = ListUtils.formatDate(endDate);
		} else {
			model.StartDate = ListUtils.formatDateTime(true, startDate);
			model.EndDate = ListUtils.formatDateTime(true, endDate);
		}
		// vehicles and receivers are converted element by element. attachments is assigned as the
		// same list object, so later changes to it show in the model.
		model.MissionVehicleList = ListUtils.exchangeList(vehicles);
		model.encWorkflowInstanceGuid = workflowInstanceGuid;
		model.Comments = comments;
		model.encWorkflowInstanceNodeGuid = workflowInstanceNodeGuid;
		model.Receivers = ListUtils.exchangeList(receivers);
		model.encStateGuid = stateGuid;
		model.Attachments = attachments;
		model.MissionPlaceDestination = placeDestination;
		model.MissionSubject = subject;
		model.encMissionPlaceSourceGuid = placeSourceGuid;
		model.encMissionPlaceDestinationGuid = placeDestinationGuid;
		model.encTargetOrganizationGuid = targetOrganizationGuid;
		model.Accommodation = accommodation;
		model.IsAdhoc = adhoc;
		return model;
	}
}
