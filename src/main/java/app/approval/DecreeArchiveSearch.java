/*
 * Holds the views of the decree archive search form and restores them around shake events. onShake
 * resets the form, and startListening refills the token view from the stored options. The access
 * radio choice is read out through getSearchOptions, and callback (kind 1) configures the token
 * view and feeds it suggestions.
 */
package app.approval;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.t0_2;

import app.attachment.ShakeDetector;
import app.ess.error.ServerErrorMessageResolver;
import cartable.CartableFragment;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import util.ListUtils;

public final class DecreeArchiveSearch extends ShakeDetector {
    public CartableFragment controller;
    public View container;
    public CircularProgressIndicator progressBar;
    public TokenCompleteTextView tokenView;
    public RadioGroup radioGroup;
    public RadioButton fullAccessRadio;
    public RadioButton limitedAccessRadio;
    /**
     * Shared search options; getSearchOptions writes into this same instance and returns it.
     */
    public t0_2 options = new t0_2();

    public final ServerErrorMessageResolver requestHelper = new ServerErrorMessageResolver();
    public final DecreeCallbackAdapter callback = new DecreeCallbackAdapter(1, this);

    @Override
    public final void onShake() {
        tokenView.clear();
        
        Configuration.AccessResult fullAccessResult = Configuration.AccessResult.HAS_FULL_ACCESS;
        // The default scope follows the controller's archive access: full access checks the full
        // radio, and any other result checks the limited one.
        if (controller.decreeArchiveAccess == fullAccessResult) {
            fullAccessRadio.setChecked(true);
        } else {
            limitedAccessRadio.setChecked(true);
        }
        
        tokenView.setVisibility(View.GONE);
        tokenView.clear();
        ListUtils.hideKeyboard(controller.E());
    }

    @Override
    public final void startListening() {
        super.startListening();
        
        var view = tokenView;
        view.clear();
        
        // After clearing, the chip held in options.q, if there is one, is added back.
        ChipItem chip = (ChipItem) options.q;
        if (chip != null) {
            view.addToken(chip);
        }
    }

    public final t0_2 getSearchOptions() {
        boolean isFullAccess = fullAccessRadio.isChecked();
        options.p = isFullAccess;
        return options;
    }
}
