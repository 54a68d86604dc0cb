package com.jaltetec.didgah.common.ckeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebView;

/**
 * The web view of the smart file editor. While showActionModeMenu is off, text selection starts
 * no action mode, so the system copy/paste menu does not cover the editor's own toolbar.
 */
public class CKEditorWebView extends WebView {

    public boolean showActionModeMenu;

    public CKEditorWebView(Context context) {
        super(context);
    }

    public CKEditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowActionModeMenu(boolean show) {
        this.showActionModeMenu = show;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return showActionModeMenu ? super.startActionMode(callback) : null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return showActionModeMenu ? super.startActionMode(callback, type) : null;
    }
}
