package app.mission;

import com.jaltetec.didgah.ess.mission.model.MissionVehicleModel;

import java.io.Serializable;

import util.Exchangeable;

public final class MissionVehicle implements Serializable, Exchangeable {
	public int distance;
	public int totalDrivingPrice;
	public String vehicleTypeGuid;
	public String name;
	public boolean includeDrivingPrice;


	/**
	 * The argument is not used. name is not copied into the model, so only type, price flag,
	 * distance and price are sent.
	 */
	@Override
	public Object exchange(Object[] param) {

		final MissionVehicleModel model = new MissionVehicleModel();
		model.encMissionVehicleTypeGuid = vehicleTypeGuid;
		model.IncludeDrivingPrice = includeDrivingPrice;
		model.Distance = distance;
		model.TotalDrivingPrice = totalDrivingPrice;
		return model;
	}
}
