package sheets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Stand-in: material's BottomSheetDialog with its private edge-to-edge state (callback, behavior,
 * sheet container) as fields, reached only from ViewCallbackAdapter's default insets branch,
 * which the app never creates.
 */
public class SheetDialog extends BottomSheetDialog {
    public EdgeToEdgeCallback edgeToEdgeCallback;
    public final BottomSheetBehavior<FrameLayout> behavior;
    public View sheetContainer;

    public SheetDialog(Context context) {
        super(context);
        behavior = getBehavior();
    }
}
