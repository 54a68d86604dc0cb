package editor;

import app.error.ErrorListener;
import error.ErrorInfo;

/** The callback of the smart file load: MultiRequestTask posts the HTML, a failure is posted here. */
public final class EditorContentLoader implements ErrorListener {

    public final EditorContentHolder holder;

    public EditorContentLoader(EditorContentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        EditorContent content = new EditorContent();
        content.error = errorInfo;
        holder.content.g(content);
    }
}
