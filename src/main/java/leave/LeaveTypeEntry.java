/*
 * Describes one leave type: its ids, title, minute and day limits, and which duration kinds it
 * allows. toModel and exchange turn it into a LeaveTypeModel. loadLeaveTypes reads a cached JSON
 * array from the default shared preferences and converts it with ListUtils.convertAll. It passes
 * the list to the callback when the first entry has a title, and otherwise starts a
 * ModelLoadCallback. A null activity, a missing or unreadable cache, or an empty list all lead to
 * that load.
 */
package leave;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.leave.model.LeaveTypeModel;

import java.util.ArrayList;

import db.JsonException;
import db.JsonParser;
import util.Exchangeable;
import util.ListUtils;

/**
 * کلاس مربوط به نوع مرخصی
 */
public final class LeaveTypeEntry implements Exchangeable {

	// region input
	public String encLeaveTypeId;
	public String leaveTypeId;
	public String title;
	public int standardLeaveType;
	public int dayWorkMinutes;
	public int maxContinuousDaysLimit;
	public int dayMaxHourlyMinutes;
	public int monthMaxHourlyMinutes;
	public int monthlyNxMinsLimit;
	public int hourlyRequestRegisterRespite;
	public int dailyRequestRegisterRespite;
	public boolean dailyAvailable;
	public boolean hourlyAvailable;
	public boolean shiftBaseAvailable;
	public boolean active;
	// endregion

	public final LeaveTypeModel toModel() {

		// A field-by-field copy, so a field added to either class needs its own line here.
		LeaveTypeModel model = new LeaveTypeModel();

		model.encLeaveTypeID = encLeaveTypeId;
		model.LeaveTypeID = leaveTypeId;
		model.Title = title;
		model.StandardLeaveType = standardLeaveType;
		model.DayWorkMinutes = dayWorkMinutes;
		model.MaxContinuousDaysLimit = maxContinuousDaysLimit;
		model.DayMaxHourlyMinutes = dayMaxHourlyMinutes;
		model.MonthMaxHourlyMinutes = monthMaxHourlyMinutes;
		model.MonthlyNXMinsLimit = monthlyNxMinsLimit;
		model.HourlyRequestRegisterRespite = hourlyRequestRegisterRespite;
		model.DailyRequestRegisterRespite = dailyRequestRegisterRespite;
		model.DailyAvailable = dailyAvailable;
		model.HourlyAvailable = hourlyAvailable;
		model.ShiftBaseAvailable = shiftBaseAvailable;
		model.Active = active;

		return model;
	}

	/**
	 * Compares leaveTypeId when this entry has one, and encLeaveTypeId otherwise. For example, two
	 * entries with leaveTypeId 5 are equal even when their encrypted ids differ.
	 */
	@Override
	public final boolean equals(Object obj) {

		String lid = leaveTypeId;
		String id = encLeaveTypeId;

		if (lid != null) {
			return obj instanceof LeaveTypeEntry && ((LeaveTypeEntry) obj).leaveTypeId.equals(lid);
		}
		return obj instanceof LeaveTypeEntry && ((LeaveTypeEntry) obj).encLeaveTypeId.equals(id);
	}


	/**
	 * گرفتن لیست انواع مرخصی
	 */
	public static void loadLeaveTypes(int requestId, FragmentActivity fa, LeaveCallback callback) {

		String json = null;

		if (fa != null) {
			Context ctx = fa;
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

			// With a null activity json stays null and the cached path is skipped.
			json = sp.getString("key_leave_types", null);
		}

		LeaveTypeModel[] leaveTypes = null;
		//noinspection ConstantConditions
		if (json != null)
			try {
				// A parse failure leaves leaveTypes null, which leads to the load below.
				leaveTypes = new JsonParser().fromJson(LeaveTypeModel[].class, json);
			} catch (JsonException ignored) {
			}

		ArrayList list = ListUtils.convertAll(leaveTypes);

		// cached types are used only when they carry titles
		if (!ListUtils.isEmpty(list) && ((LeaveTypeEntry) list.get(0)).title != null) {
			// Only the first entry's title is checked before the whole cached list is used.
			callback.showAttachments(list);
		} else {
			// fa is passed both as the first and the second argument, with requestId and callback.
			new ModelLoadCallback(fa, fa, callback, requestId, 0).start();
		}
	}

	/**
	 * Ignores args and returns a fresh LeaveTypeModel from toModel.
	 */
	@Override
	public final Object exchange(final Object[] args) {
		return toModel();
	}
}
