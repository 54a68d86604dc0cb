package treeview;

/**
 * Boolean resource IDs used by the tree view.
 */
public abstract class AppCompatIds {

    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int isRtl;

    static {
        // Assigned here instead of inline, isRtl is not a compile-time constant and is read at run
        // time.
        isRtl = 2131034120;
    }
}
