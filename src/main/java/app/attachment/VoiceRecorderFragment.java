/*
 * Holds a voice-recording screen's state: the inflated root view, the chronometer and record
 * button found in it, a MediaRecorder, its output file and a recording flag. The layout is
 * inflated once and reused on later onCreateView calls, each of which registers a back-press
 * callback. The toolbar home item leads to handleClose. The record button's clicks go to an
 * OnBoardingClickListener given this fragment. handleClose asks for confirmation while recording
 * is true and otherwise calls finish() at once.
 */
package app.attachment;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.i0_2;

import app.dialog.DialogClickListener;
import res.R;
import util.ListUtils;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VoiceRecorderFragment extends BaseLifecycleFragment {

    public View rootView;

    public Chronometer timer;
    public ImageView recordButton;

    public MediaRecorder recorder;
    public File outputFile;
    public boolean recording = false;

    /**
     * Leaves outputFile unchanged when E() is null. Otherwise the name is "AAC_" plus the
     * yyyyMMdd_HHmmss time and an underscore, with createTempFile adding a unique part before
     * ".aac"; Locale.US keeps the digits ASCII on any device locale.
     */
    public void createOutputFile() throws IOException {
        if (E() == null) return;

        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        final String fileName = "AAC_" + timeStamp + "_";

        outputFile = File.createTempFile(fileName, ".aac",
                E().getExternalCacheDir());
    }

    public void handleClose() {

        if (E() == null) return;

        if (recording) {
            // The confirmation's button clicks go to a DialogClickListener holding this fragment,
            // which decides what happens to the running recording.
            ListUtils.showConfirmDialog((AppCompatActivity) E(),
                    R.string.fragment_voice_recorder__confirm_dialog_message,
                    new DialogClickListener(29, this));
        } else {
            E().finish();
        }
    }

    @Override
    public void a0(@Nullable Bundle savedInstanceState) {
        super.a0(savedInstanceState);

        this.z0();

        B0();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Reusing rootView keeps the same views, and the timer and button fields bound to them,
        // when the fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_voice_recorder,
                    container,
                    false);
        }

        t0().getOnBackPressedDispatcher().addCallback(Q(), new i0_2(this, 7));

        return rootView;
    }

    @Override
    public boolean j0(@NonNull final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleClose();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // Views are bound only on a fresh creation; after a restore the timer and recordButton
        // fields keep what they held before.
        if (savedInstanceState == null ) {
            timer = (Chronometer) rootView.findViewById(R.id.fragment_voice_recorder__chronometer);
            recordButton = (ImageView) rootView.findViewById(R.id.fragment_voice_recorder__button_record);

            if (E() == null) return;

            if (E() != null) {
                final Context context = E();
                // A restricted context gets the default typeface (null) instead of
                // sans-serif-light.
                timer.setTypeface(context.isRestricted() ? null
                        : Typeface.create("sans-serif-light", Typeface.NORMAL));
            }

            recordButton.setOnClickListener(new OnBoardingClickListener(17, this));
        }
    }

}
