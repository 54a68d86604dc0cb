package androidx.appcompat.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaltetec.didgah.ess.itemrequest.ItemRequestViewModel2;

import access.AccessContext;

/**
 * The app's view-model factory for the item request screens, kept under the shrunk name its users
 * import: every screen of one ItemRequestActivity gets the same ItemRequestViewModel2, made with
 * the create flag and access context of the screen that asked first. Made with no arguments it
 * holds the decree archive's search options instead.
 */
public final class t0_2 implements ViewModelProvider.Factory {

    public final boolean createMode;
    public final AccessContext accessContext;

    /** Decree archive search options: p searches with full access, q the chosen chip. */
    public boolean p;
    public Object q;

    public t0_2() {
        this(false, null);
    }

    public t0_2(boolean createMode, AccessContext accessContext) {
        this.createMode = createMode;
        this.accessContext = accessContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new ItemRequestViewModel2(createMode, accessContext));
    }
}
