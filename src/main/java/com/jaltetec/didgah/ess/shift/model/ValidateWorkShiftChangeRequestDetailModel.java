/*
 * Turns one overlap-check detail into a ShiftRequestFilter. Type and RequestType are joined into
 * one key for ShiftRequestType.get, and the two request date strings are parsed into fromDate and
 * toDate. HasOverlap is not copied.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.changeshift.ShiftRequestFilter;
import app.changeshift.ShiftRequestType;

import util.Exchangeable;
import util.ListUtils;

@SuppressWarnings("unused")
public class ValidateWorkShiftChangeRequestDetailModel implements Exchangeable {

    public boolean HasOverlap;

    public String RequestStartDate;

    public String RequestEndDate;

    public String Type;

    public String RequestType;

    @Override
    public ShiftRequestFilter exchange(Object... params) {
        final ShiftRequestFilter filter = new ShiftRequestFilter();

        // Type comes before RequestType, and a null Type counts as empty text; for example, Type
        // null and RequestType "A" give the key "A", while Type "B" with "A" gives "BA".
        filter.requestType = ShiftRequestType.get(
                new StringBuilder().append(Type == null ? "" : Type).append(RequestType).toString());

        // Both dates go through the same parser, each with its own label string.
        filter.fromDate = ListUtils.parseDate(RequestStartDate, "ValidateWorkShiftChangeRequestDetail.requestStartDate");
        filter.toDate = ListUtils.parseDate(RequestEndDate, "ValidateWorkShiftChangeRequestDetail.requestEndDate");

        return filter;
    }
}
