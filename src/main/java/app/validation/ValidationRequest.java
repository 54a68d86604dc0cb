/*
 * Holds a change-shift request's fields and, through build, turns them into a
 * WorkShiftChangeRequestInfoModel.
 */
package app.validation;

import com.jaltetec.didgah.ess.shift.model.WorkShiftChangeRequestInfoModel;

import java.util.List;

import util.ListUtils;

/**
 * A change-shift request as the duplicate check and the validation read it: the substitute (or
 * null), the description and the days (WorkShiftChangeRequestPayload each).
 */
public final class ValidationRequest {
    public final String encSubstitutePersonnelBaseId;
    public final String description;
    public final List details;
    public final boolean isSubstitute;

    public ValidationRequest(String encSubstitutePersonnelBaseId, String description, List details, boolean isSubstitute) {
        this.encSubstitutePersonnelBaseId = encSubstitutePersonnelBaseId;
        this.description = description;
        this.details = details;
        this.isSubstitute = isSubstitute;
    }

    /**
     * Builds a new model on each call.
     */
    public final WorkShiftChangeRequestInfoModel build() {
        WorkShiftChangeRequestInfoModel model = new WorkShiftChangeRequestInfoModel();
        model.IsSubstitute = isSubstitute;
        // The substitute id goes into the model only for a substitute request; otherwise it is
        // null even if one was given.
        model.encSubstitutePersonnelBaseID = isSubstitute ? encSubstitutePersonnelBaseId : null;
        model.Description = description;
        // The days go through ListUtils.buildDetails with the same isSubstitute flag.
        model.Details = ListUtils.buildDetails(details, isSubstitute);
        return model;
    }
}
