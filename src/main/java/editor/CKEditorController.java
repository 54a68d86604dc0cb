package editor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.i0_2;
import androidx.lifecycle.ViewModelProvider;

import com.jaltetec.didgah.ess.R;

import app.attachment.BaseLifecycleFragment;
import app.ess.dispatch.DispatchCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.network.handler.ProgressMode;
import leave.LeaveOpenAlertTask;

/**
 * The smart (HTML) file editor, opened from the PDF viewer with the file id as key_draft_id. It
 * loads the file's HTML (viewModel), shows it in the editor page (DispatchCallback, TaskRunner 11)
 * and saves the page's output back with SetSmartHtmlContent (EditorBridge). Back asks before the
 * edits are dropped (i0_2 kind 5).
 */
public final class CKEditorController extends BaseLifecycleFragment {

    public Binding binding;
    public EditorContentHolder viewModel;
    public final ServerErrorMessageResolver errorHandler = new ServerErrorMessageResolver();
    public String draftId;
    /** Set when the editor page has loaded; the save item shows only then. */
    public boolean pageLoaded;

    /** The views of fragment_ckeditor; the web view is read as editorView and editorWebView. */
    public static final class Binding {
        public final View root;
        public final View editorView;
        public final View editorWebView;
        public final View actionModeSwitch;
        public final View actionButton;

        Binding(View root) {
            this.root = root;
            this.editorView = root.findViewById(R.id.fragment_ckeditor__editor_view);
            this.editorWebView = editorView;
            this.actionModeSwitch = root.findViewById(R.id.fragment_ckeditor__action_mode_switch);
            this.actionButton = root.findViewById(R.id.fragment_ckeditor__action_button);
        }
    }

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        draftId = getArguments() == null ? null : getArguments().getString("key_draft_id");
        viewModel = new ViewModelProvider(this).get(EditorContentHolder.class);
        z0();
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.fragment_ckeditor, container, false));
        return binding.root;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void p0(View view, Bundle savedInstanceState) {
        super.p0(view, savedInstanceState);
        pageLoaded = false;
        WebView webView = (WebView) binding.editorWebView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new EditorBridge(this), "bridge");
        t0().getOnBackPressedDispatcher().addCallback(Q(), new i0_2(this, 5));
        viewModel.content.e(Q(), new DispatchCallback(0, this, savedInstanceState));
        if (viewModel.content.d() == null)
            viewModel.load(t0(), draftId);
    }

    @Override
    public void b0(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_ckeditor, menu);
        menu.findItem(R.id.menu_fragment_ckeditor__save).setVisible(pageLoaded);
    }

    /** Save asks the page for its output (getOutput), which comes back through EditorBridge.onOutput. */
    @Override
    public boolean j0(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_ckeditor__save) {
            ((WebView) binding.editorWebView).evaluateJavascript("getOutput()", null);
            return true;
        }
        return super.j0(item);
    }

    /** Sends the edited document to the server as the smart file's new content. */
    public void save(String output) {
        if (E() != null)
            new LeaveOpenAlertTask(E(), ProgressMode.DISMISS_AUTOMATICALLY, draftId, E(), output, new EditorBridge(this)).start();
    }
}
