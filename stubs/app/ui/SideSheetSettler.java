package app.ui;

/**
 * Stand-in: material's side-sheet settling tracker (private in SideSheetBehavior) as the fields its
 * posted settle step reads: the posted flag, the behavior and the state to settle to; reached only
 * from DispatchRunnable kind 1, which nothing in the app posts.
 */
public class SideSheetSettler {
    public boolean settlingPosted;
    public Object behavior;
    public int targetState;
}
