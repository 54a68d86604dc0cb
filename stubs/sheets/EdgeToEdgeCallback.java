package sheets;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import views.SystemInsets;

/**
 * Stand-in: BottomSheetDialog's private EdgeToEdgeCallback (see SheetDialog): while the sheet
 * reaches under the status bar, the part it covers becomes its top padding.
 */
public class EdgeToEdgeCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View sheetContainer;
    public final SystemInsets insets;
    public Window window;

    public EdgeToEdgeCallback(View sheetContainer, SystemInsets insets) {
        this.sheetContainer = sheetContainer;
        this.insets = insets;
    }

    /**
     * Only stores the window; material's callback also uses it to switch the status bar's light
     * appearance as the sheet slides under it.
     */
    public void setWindow(Window window) {
        this.window = window;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        applyTopPadding(bottomSheet);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        applyTopPadding(bottomSheet);
    }

    private void applyTopPadding(View bottomSheet) {
        int statusBar = insets.insets.getSystemWindowInsetTop();
        int covered = Math.max(0, statusBar - bottomSheet.getTop());
        bottomSheet.setPadding(bottomSheet.getPaddingLeft(), covered, bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
    }
}
