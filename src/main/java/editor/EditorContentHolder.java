package editor;

import android.content.ContextWrapper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.a0_2;

import app.dialog.MultiRequestTask;

/** The editor's view model: the loaded EditorContent, kept across configuration changes. */
public final class EditorContentHolder extends ViewModel {

    public final a0_2 content = new a0_2();

    /** Loads the smart file's HTML (MultiRequestTask type 4); the content or the error is posted to content. */
    public void load(ContextWrapper context, String fileId) {
        new MultiRequestTask(context, fileId, new EditorContentLoader(this), 4).start();
    }
}
