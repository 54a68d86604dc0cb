/*
 * Holds the views of the decree search form around shake events. A shake clears the chosen token,
 * and startListening restores the chip held by adapterHolder. callback (kind 2) configures the
 * token view and feeds it suggestions.
 */
package app.approval;

import android.view.View;

import app.attachment.ShakeDetector;
import app.ess.error.ServerErrorMessageResolver;
import cartable.CartableFragment;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import remotework.ModeDispatcher;

public final class DecreeSearch extends ShakeDetector {
    public CartableFragment controller;
    public TokenCompleteTextView tokenView;
    public View container;
    public CircularProgressIndicator progressBar;

    /**
     * DEFAULT_MODE is a compile-time constant, so using it here before its declaration is legal.
     */
    public ModeDispatcher adapterHolder = new ModeDispatcher(DEFAULT_MODE);
    public static final int DEFAULT_MODE = 0;

    public final ServerErrorMessageResolver requestHelper = new ServerErrorMessageResolver();
    public final DecreeCallbackAdapter callback = new DecreeCallbackAdapter(2, this);

    @Override
    public final void onShake() {
        tokenView.clear();
    }

    @Override
    public final void startListening() {
        super.startListening();

        var view = this.tokenView;
        view.clear();

        ChipItem chip = (ChipItem) this.adapterHolder.target;
        if (chip != null) {
            view.addToken(chip);
        }
    }
}
