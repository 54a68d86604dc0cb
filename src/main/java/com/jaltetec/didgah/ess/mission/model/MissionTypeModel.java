/*
 * Describes a mission type with its standard and duration kinds and its two respite values, and
 * converts it into a MissionType.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.MissionType;

import util.Exchangeable;

public class MissionTypeModel implements Exchangeable{
    public String encMissionTypeGuid;
    public String DisplayTitle;
    public String Title;
    public int StandardMissionType;
    public int MissionDurationType;
    /**
     * These two integers travel as they are; their unit is not set here.
     */
    public int HourlyRequestRegisterRespite;
    public int DailyRequestRegisterRespite;
    public boolean ContinuousHourly;
    public boolean Active;

    /**
     * Copies all nine fields, shortening the names on the way, for example StandardMissionType
     * becomes standardType and HourlyRequestRegisterRespite becomes hourlyRequestRespite.
     */
    @Override
    public MissionType exchange(Object... objs) {
        MissionType missionType = new MissionType();

        missionType.guid = this.encMissionTypeGuid;
        missionType.displayTitle = this.DisplayTitle;
        missionType.title = this.Title;
        missionType.standardType = this.StandardMissionType;
        missionType.durationType = this.MissionDurationType;
        missionType.hourlyRequestRespite = this.HourlyRequestRegisterRespite;
        missionType.dailyRequestRespite = this.DailyRequestRegisterRespite;
        missionType.continuousHourly = this.ContinuousHourly;
        missionType.active = this.Active;

        return missionType;
    }
}
