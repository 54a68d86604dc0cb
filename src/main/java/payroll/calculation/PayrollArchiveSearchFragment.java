/*
 * Runs the search panel of the payroll calculation archive. It has two radio options, one for the
 * user's own salary slips and one for other people's, plus a token field limited to one chosen
 * person. It also owns the filter object that the list controller reads when it starts a request.
 * bind looks up the views, reads both access results and then resets. The reset goes through
 * onShake, which picks the default option from those results. applyAccess clears the filter,
 * requests calculations with no personnel code and hides the people field.
 */
package payroll.calculation;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.attachment.ShakeDetector;
import app.access.PersonnelConfiguration;
import app.dranobex.RadioCheckedListener;
import app.jalterel.ReceiverCallback;
import payroll.ConfigValue;
import payroll.PersonnelOption;
import app.dispatch.TaskRunner;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ApiRequestTask;
import util.ListUtils;

import cartable.CartableCallback;
import cartable.CartableFragment;
import cartable.CartableType;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;

public final class PayrollArchiveSearchFragment extends ShakeDetector {

    public CartableFragment host;
    public View contentView;
    public CircularProgressIndicator progressIndicator;
    public RadioGroup accessGroup;
    public RadioButton fullAccessButton;
    public RadioButton partialAccessButton;
    public TokenCompleteTextView searchView;
    public TextView messageView;
    public ConfigValue searchModel;
    public ArrayList<ConfigValue> results;
    public int selectedYear;
    /**
     * Shared with the list controller; resetFilter clears its p, r and q fields.
     */
    public androidx.appcompat.widget.a_2 filter = new androidx.appcompat.widget.a_2();
    /**
     * Access results for the user's own and other people's slips, both filled in by bind.
     */
    public Configuration.AccessResult personalAccess;
    public Configuration.AccessResult otherAccess;
    public final ServerErrorMessageResolver tracker = new ServerErrorMessageResolver();
    public final CartableCallback resultCallback = new CartableCallback(1, this);

    @Override
    public final void onShake() {
        searchView.clear();
        // Full access to one's own slips wins over full access to others' slips. If neither is
        // full, the checked option is left as it was.
        if (personalAccess == Configuration.AccessResult.HAS_FULL_ACCESS) {
            fullAccessButton.setChecked(true);
        } else if (otherAccess == Configuration.AccessResult.HAS_FULL_ACCESS) {
            partialAccessButton.setChecked(true);
        }
        // Access to one's own slips only applies the personal view, which also hides the other
        // option. Any access to others applies the other view. No access changes nothing.
        if (Configuration.AccessResult.hasAccess(personalAccess) &&
                !Configuration.AccessResult.hasAccess(otherAccess)) {
            applyAccess(true);
        } else if (Configuration.AccessResult.hasAccess(otherAccess)) {
            applyAccess(false);
        }
    }

    @Override
    public final void startListening() {
        super.startListening();
        final ConfigValue model = searchModel;
        TaskRunner task = new TaskRunner(19, this, model);
        // Only when the filter already holds a chosen person: the field is cleared, the task is
        // posted to it and the person is added back as its one token.
        if (filter.r != null) {
            searchView.clear();
            searchView.post(task);
            searchView.addToken((PersonnelOption) filter.r);
        }
    }

    /**
     * Takes the panel's views from the host and registers their listeners: a touch on either
     * option is checked against that access before the option is chosen, and typing in the
     * personnel field searches for people. Then the default option is chosen.
     */
    public final void bind(CartableFragment host, View panel, PersonnelConfiguration configuration) {
        this.host = host;
        contentView = panel;
        accessGroup = panel.findViewById(R.id.fragment_cartable_payroll_calculation_archive_search__radio_group);
        fullAccessButton = panel.findViewById(R.id.fragment_cartable_payroll_calculation_archive_search__radio_button_personal);
        partialAccessButton = panel.findViewById(R.id.fragment_cartable_payroll_calculation_archive_search__radio_button_personnel);
        searchView = panel.findViewById(R.id.fragment_cartable_payroll_calculation_archive_search__chips_personnel);
        messageView = panel.findViewById(R.id.fragment_cartable_payroll_calculation_archive_search__text_view_calculation_year);
        // Both results must be set before reset runs, because onShake reads them.
        personalAccess = configuration.checkPayroll530001(host.staffContext);
        otherAccess = configuration.checkPayroll530002(host.staffContext);
        fullAccessButton.setOnTouchListener(new SalarySlipTouchListener(this, 0));
        partialAccessButton.setOnTouchListener(new SalarySlipTouchListener(this, 1));
        accessGroup.setOnCheckedChangeListener(new RadioCheckedListener(2, this));
        // At most one person can be chosen at a time.
        searchView.setTokenLimit(1);
        searchView.setTokenListener(new ReceiverCallback(8, this));
        searchView.prepare();
        attachActivity(host.E());
        reset();
    }

    /** Back to the default search, as a shake does. */
    public final void reset() {
        onShake();
    }

    public final void resetFilter() {
        // Resets the filter to no full access, no person and zero for q, then shows the no-year
        // message.
        filter.p = false;
        filter.r = null;
        filter.q = 0;
        messageView.setText(R.string.fragment_cartable_payroll_calculation_archive_search__no_calculation_year);
    }

    public final void loadCalculations(String personnelCode) {
        if (host.E() == null) {
            return;
        } else if (host.cartableType == CartableType.PAYROLL_CALCULATION_ARCHIVE) {
            messageView.setOnClickListener(null);
            messageView.setText(R.string.fragment_cartable_payroll_calculation_archive_search__loading_data);
            FragmentActivity activity = host.E();
            // personnelCode may be null, as applyAccess passes it, and goes to the request
            // unchanged.
            new ApiRequestTask(activity, personnelCode, activity, resultCallback,
                    1, 5).start();
        }
    }

    public final void applyAccess(boolean isPersonnel) {
        // The reset must come before loading, or the no-year text would replace the loading text.
        resetFilter();
        loadCalculations(null);
        if (isPersonnel) {
            // Only the personal view hides the other-people option; both views hide and clear the
            // people field.
            partialAccessButton.setVisibility(View.GONE);
        }
        searchView.setVisibility(View.GONE);
        searchView.clear();
        ListUtils.hideKeyboard(host.E());
    }
}
