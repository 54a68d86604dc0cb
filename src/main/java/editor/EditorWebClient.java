package editor;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page client of the editor (kind 0). Links in the document never navigate away from the
 * editor, and the save item is offered once the editor page has loaded.
 */
public final class EditorWebClient extends WebViewClient {

    public final int kind;
    public final CKEditorController controller;

    public EditorWebClient(int kind, CKEditorController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        controller.pageLoaded = true;
        if (controller.E() != null)
            controller.E().invalidateOptionsMenu();
    }
}
