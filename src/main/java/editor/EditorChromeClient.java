package editor;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;

import logging.AppLogger;

/**
 * The editor page's console: an error there (the editor script at editorScriptUrl failed to load
 * or to run) is logged with that address and told to the user.
 */
public final class EditorChromeClient extends WebChromeClient {

    public final CKEditorController controller;
    public final String editorScriptUrl;

    public EditorChromeClient(CKEditorController controller, String editorScriptUrl) {
        this.controller = controller;
        this.editorScriptUrl = editorScriptUrl;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            AppLogger.getInstance().logError("CKEditorFragment", editorScriptUrl + ": " + message.message() + " (line " + message.lineNumber() + ")");
            if (controller.E() != null)
                Toast.makeText(controller.E(), R.string.fragment_ckeditor__editor_error, Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
