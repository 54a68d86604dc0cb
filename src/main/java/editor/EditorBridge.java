package editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.measurement.c5_2;
import com.jaltetec.didgah.ess.R;

import error.ErrorInfo;

/**
 * The editor page's window.bridge and the save's callback: the page's getOutput() hands the edited
 * document to onOutput, which saves it (SetSmartHtmlContent); the server's answer comes back as N.
 * A save reports key_ckeditor_smart_file_saved to the PDF viewer and closes the editor.
 */
public final class EditorBridge extends c5_2 {

    public final CKEditorController controller;

    public EditorBridge(CKEditorController controller) {
        this.controller = controller;
    }

    /** Called by the page on the web view's own thread. */
    @JavascriptInterface
    public void onOutput(final String output) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                controller.save(output);
            }
        });
    }

    @Override
    public void N(Boolean saved) {
        FragmentActivity activity = controller.E();
        if (activity == null)
            return;
        if (!Boolean.TRUE.equals(saved)) {
            Toast.makeText(activity, R.string.fragment_ckeditor__not_saved, Toast.LENGTH_LONG).show();
            return;
        }
        Bundle result = new Bundle();
        result.putBoolean("key_ckeditor_smart_file_saved", true);
        activity.getSupportFragmentManager().setFragmentResult("request_key_ck_editor_fragment", result);
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        controller.errorHandler.showError(controller.E(), errorInfo, "CKEditorFragment$SaveCallback.onExceptionOccurred:");
    }
}
