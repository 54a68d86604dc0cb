/*
 * Holds one mission's details as read from a MissionInfoModel and is Serializable. The constructor
 * copies plain fields and converts the rest: three date strings become long timestamps through
 * ListUtils.parseDate, the model lists become app lists, and the printable file is wrapped as a
 * body file when present. getDurationText and getTypeWithAccommodation then build display strings
 * from these fields using an activity's resources.
 */
package app.mission;

import androidx.fragment.app.FragmentActivity;

import app.file.AttachmentType;
import app.file.FileItem;
import leave.LeaveDurationType;
import text.StringUtils;
import util.ListUtils;

import com.jaltetec.didgah.didgahfile.model.FileModel;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.mission.model.MissionInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class MissionInfo implements Serializable {

    public final String title;
    public final String missionGuid;
    public final String stateGuid;
    public final String missionTypeGuid;
    public final String personnelBaseId;
    public final String personnelFullName;
    public final int missionDurationType;
    public final long startDate;
    public final long endDate;
    public final long demandDate;
    public final String comments;
    public final String missionSubject;
    public final String missionPlaceSourceGuid;
    public final String missionPlaceDestinationGuid;
    public final String missionPlaceDestination;
    public final ArrayList passedFlow;
    public final ArrayList missionVehicles;
    public final String targetOrganizationGuid;
    public final boolean accommodation;
    public final boolean isCorrection;
    /**
     * The only field that is not final, so it can be changed after construction.
     */
    public String workflowInstanceNodeGuid;
    public final boolean needSignature;
    public final ArrayList attachments;
    public final FileItem printableFile;
    public final List selectableStateGuids;
    public final boolean isAdhoc;
    public final boolean showForwardCommand;
    public final boolean showForwardCommentBox;
    public final int receiversType;
    public final ArrayList allowedReceivers;
    public final boolean showCommentBox;
    public final String ownerId;
    public final int standardMissionType;

    public MissionInfo(MissionInfoModel missionInfoModel) {
        missionGuid = missionInfoModel.encMissionGuid;
        title = missionInfoModel.PageTitle;
        personnelBaseId = missionInfoModel.encPersonnelBaseID;
        personnelFullName = missionInfoModel.PersonnelFullName;
        missionTypeGuid = missionInfoModel.encMissionTypeGuid;
        standardMissionType = missionInfoModel.StandardMissionType;
        missionDurationType = missionInfoModel.MissionDurationType;
        // Each date string is passed to parseDate with a label naming this constructor and the
        // field it came from.
        demandDate = ListUtils.parseDate(missionInfoModel.DemandDate, "MissionInfo.MissionInfo():DemandDate");
        startDate = ListUtils.parseDate(missionInfoModel.StartDate, "MissionInfo.MissionInfo():StartDate");
        endDate = ListUtils.parseDate(missionInfoModel.EndDate, "MissionInfo.MissionInfo():EndDate");
        comments = missionInfoModel.Comments;
        stateGuid = missionInfoModel.encStateGuid;
        missionPlaceDestination = missionInfoModel.MissionPlaceDestination;
        missionSubject = missionInfoModel.MissionSubject;
        missionPlaceSourceGuid = missionInfoModel.encMissionPlaceSourceGuid;
        missionPlaceDestinationGuid = missionInfoModel.encMissionPlaceDestinationGuid;
        targetOrganizationGuid = missionInfoModel.encTargetOrganizationGuid;
        accommodation = missionInfoModel.Accommodation;
        isCorrection = missionInfoModel.IsCorrection;
        needSignature = missionInfoModel.NeedSignature;
        isAdhoc = missionInfoModel.IsAdhoc;
        showCommentBox = missionInfoModel.ShowCommentBox;
        missionVehicles = ListUtils.convertModels(missionInfoModel.MissionVehicleList);
        passedFlow = ListUtils.convertModels(missionInfoModel.PassedFlow);
        attachments = ListUtils.convertFileModels(missionInfoModel.Attachments, AttachmentType.ATTACHMENT);
        selectableStateGuids = missionInfoModel.encSelectableStateGuids;
        workflowInstanceNodeGuid = missionInfoModel.encWorkflowInstanceNodeGuid;
        FileModel fileModel = missionInfoModel.PrintableFile;
        // A null PrintableFile leaves printableFile null, so users of the field must check it
        // first.
        printableFile = fileModel != null ? FileItem.create(fileModel, AttachmentType.BODY_FILE) : null;
        showForwardCommand = missionInfoModel.ShowForwardCommand;
        showForwardCommentBox = missionInfoModel.ShowForwardCommentBox;
        receiversType = missionInfoModel.ReceiversType;
        allowedReceivers = ListUtils.convertModels(missionInfoModel.AllowedReceivers);
        ownerId = missionInfoModel.encOwnerID;
    }

    /**
     * Measures endDate minus startDate in milliseconds and words it by duration type; with no
     * activity, or a type that is neither daily nor hourly, the result is the empty string.
     */
    public String getDurationText(FragmentActivity activity) {
        if (activity == null) {
            return "";
        }

        final long period = endDate - startDate;

        if (missionDurationType == LeaveDurationType.DAILY.getValue()) {
            // Whole days, truncated: a span of 2 days 20 hours gives 2, and anything under 24
            // hours gives 0, which falls to the zero text.
            final int days = (int) TimeUnit.DAYS.convert(period, TimeUnit.MILLISECONDS);
            if (days > 0) {
                // The duration-for text, a space and the day plural are joined, then String.format
                // is run over the joined text with days as its argument.
                return String.format(StringUtils.concat(activity.getResources().getString(R.string.ess__duration_for),
                        " ",
                        activity.getResources().getQuantityString(R.plurals.day, days, days)
                ), days);
            } else {
                return activity.getResources().getString(R.string.ess__duration_zero);
            }
        } else if (missionDurationType == LeaveDurationType.HOURLY.getValue()) {
            // minutesLong is cut to int and split into hours and remaining minutes; 150 minutes
            // gives 2 hours and 30 minutes.
            final long minutesLong = TimeUnit.MINUTES.convert(period, TimeUnit.MILLISECONDS);
            int minutes = (int) minutesLong;
            final int hours = minutes / 60;
            minutes = minutes % 60;
            final String hoursText = activity.getResources().getQuantityString(R.plurals.hour, hours, hours);
            final String textMinutes = activity.getResources().getQuantityString(R.plurals.minute, minutes, minutes);

            // The branches in order: under one minute gives the zero text; 1 to 59 minutes shows
            // minutes only; a leftover of minutes, as with 150, shows hours, the separator and
            // minutes; an exact number of hours, such as 120, shows hours only.
            if (minutesLong < 1) {
                return activity.getResources().getString(R.string.ess__duration_zero);
            } else if (minutesLong < 60) {
                return StringUtils.concat(activity.getResources().getString(R.string.ess__duration_for),
                        " ",
                        textMinutes);
            } else if (minutes > 0) {
                String and = activity.getResources().getString(R.string.ess__duration_separator);
                Locale.getDefault();
                return activity.getResources().getString(R.string.ess__duration_for) + " " + hoursText + " " + and + " " + textMinutes;
            } else {
                Locale.getDefault();
                return StringUtils.concat(activity.getResources().getString(R.string.ess__duration_for),
                        " ",
                        hoursText);
            }
        } else {
            return "";
        }
    }

    /**
     * Looks up the title of the first MissionType whose guid equals missionTypeGuid; with no match
     * the title stays empty, so an accommodation mission then yields only the separator and the
     * accommodation label.
     */
    public String getTypeWithAccommodation(FragmentActivity activity, List missionTypeList) {
        if (activity == null) {
            return "";
        }

        String typeTitle = "";
        for (MissionType item : (List<MissionType>) missionTypeList) {
            if (missionTypeGuid.equals(item.guid)) {
                typeTitle = item.title;
                break;
            }
        }

        if (accommodation) {
            return typeTitle + " - " + activity.getString(R.string.fragment_mission_detail__mission_accommodation);
        } else {
            return typeTitle;
        }
    }
}
