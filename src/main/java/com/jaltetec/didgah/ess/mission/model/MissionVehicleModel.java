/*
 * Describes one vehicle used on a mission, with its distance and total driving price, and converts
 * it into a MissionVehicle.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.MissionVehicle;

import util.Exchangeable;

public class MissionVehicleModel implements Exchangeable {
    public String encMissionVehicleTypeGuid;
    public boolean IncludeDrivingPrice;
    public int Distance;
    public int TotalDrivingPrice;


    /**
     * IncludeDrivingPrice becomes hasCost. The guid keeps the vehicle type identifier, and the
     * integer values are copied without any calculation.
     */
    @Override
    public MissionVehicle exchange(Object... objs) {
        MissionVehicle missionVehicle = new MissionVehicle();

        missionVehicle.guid = this.encMissionVehicleTypeGuid;
        missionVehicle.hasCost = this.IncludeDrivingPrice;
        missionVehicle.distance = this.Distance;
        missionVehicle.totalDrivingPrice = this.TotalDrivingPrice;

        return missionVehicle;
    }

}
