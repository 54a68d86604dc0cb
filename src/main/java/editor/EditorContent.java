package editor;

import error.ErrorInfo;

/**
 * What the editor shows: the smart file's HTML once loaded, or the error of the load, and whether
 * the text selection menu is on.
 */
public final class EditorContent {

    public boolean loaded;
    public String html;
    public ErrorInfo error;
    public boolean showActionModeMenu;
}
