/*
 * Gives the payroll and change-shift request callbacks one base type. Each event method has an
 * empty body, so a subclass overrides only the events it handles and the rest are dropped. It
 * implements ErrorListener but gives no body for onExceptionOccurred itself.
 */
package app.permission;

import java.util.ArrayList;

import app.changeshift.ErrorInfo;
import app.changeshift.ViewState;
import app.changeshift.WorkShiftChangeRequestBuilder;
import app.dialog.JalteRelSaveParams;
import app.error.ErrorListener;
import app.incorrectpattern.IncorrectPatternResult;
import app.logging.AppLogger;
import app.model.SettingsStore;
import app.validation.ValidationRequest;

/**
 * Callback base of the payroll and change-shift requests (ApiRequestTask, ApiCallback,
 * MultiRequestTask, ShiftChangeTask, ShiftValidationTask, PersonnelShiftInfosTask). A callback
 * overrides the events it takes; the others do nothing. Errors go to onExceptionOccurred.
 */
public abstract class PermissionChecker implements ErrorListener {

    /**
     * Set once by the constructor; no method in this class reads it.
     */
    public final int type;

    public PermissionChecker(int type) {
        this.type = type;
    }

    // payroll

    public void onCalculationYearsLoaded(ArrayList years) {
    }

    /**
     * The raw lists here carry no element type, so an override must cast their items.
     */
    public void onCalculationsLoaded(int requestId, ArrayList calculations) {
    }

    public void onCalculationDetailsLoaded(JalteRelSaveParams details) {
    }

    public void onSalarySlipFileLoaded(SettingsStore file) {
    }

    // change shift

    public void setLogger(AppLogger requestInfo) {
    }

    public void onPersonnelShiftInfosReceived(AppLogger first, AppLogger second) {
    }

    /**
     * The default ignores the results, so a search whose callback does not override this shows
     * nothing.
     */
    public void onPersonnelSearched(ArrayList personnel, String searchTerm) {
    }

    public void onEffectiveDateValidated(ViewState state) {
    }

    public void onImpermissibleDatesChecked(WorkShiftChangeRequestBuilder request, IncorrectPatternResult result) {
    }

    public void onSubstituteResultsLoaded(WorkShiftChangeRequestBuilder request, ArrayList results, int requestId) {
    }

    public void onDuplicateChecked(ValidationRequest request) {
    }

    public void onRequestValidated(ErrorInfo result) {
    }

    public void onRequestSaved() {
    }
}
