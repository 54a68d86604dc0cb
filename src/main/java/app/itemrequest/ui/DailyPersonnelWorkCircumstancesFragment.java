/*
 * Shows the daily personnel work circumstances screen, backed by DailyWorkCircumstancesViewModel.
 * c0 inflates the layout, requires its retry button, progress indicator, recycler view and error
 * label, and keeps them in a g_2 binding. p0 then fetches the view model through a
 * ViewModelProvider and creates its state holder on first use. It also subscribes a
 * ComponentCallback to that state and registers a LifecycleObserverAdapter on the lifecycle of the
 * owner from Q(). The view model's load does nothing while its state is null, so the holder has to
 * exist before any call to load.
 */
package app.itemrequest.ui;

import android.os.Bundle;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.y_2;
import androidx.lifecycle.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ComponentCallback;
import app.ess.error.ServerErrorMessageResolver;
import views.ViewFinder;

import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import kotlin.jvm.internal.Reflection;

public class DailyPersonnelWorkCircumstancesFragment extends y_2 {
    public androidx.fragment.app.g_2 binding;
    public DailyWorkCircumstancesViewModel viewModel;
    public boolean compactMode;
    public final ServerErrorMessageResolver errorMessageProvider = new ServerErrorMessageResolver();

    @Override
    public final View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_daily_personnel_work_circumstances, viewGroup, false);
        // missingId always names the view being looked up, so the exception reports the first one
        // absent; for example, with the button found and no progress indicator, it names the
        // progress bar id.
        int missingId = R.id.fragment_daily_personnel_work_circumstances__button_retry;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(R.id.fragment_daily_personnel_work_circumstances__button_retry, root);
        if (materialButton != null) {
            missingId = R.id.fragment_daily_personnel_work_circumstances__progress_bar;
            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewFinder.findChildViewById(R.id.fragment_daily_personnel_work_circumstances__progress_bar, root);
            if (circularProgressIndicator != null) {
                missingId = R.id.fragment_daily_personnel_work_circumstances__recycler_view_items;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.fragment_daily_personnel_work_circumstances__recycler_view_items, root);
                if (recyclerView != null) {
                    missingId = R.id.fragment_daily_personnel_work_circumstances__text_view_error;
                    LabelTextView labelTextView = (LabelTextView) ViewFinder.findChildViewById(R.id.fragment_daily_personnel_work_circumstances__text_view_error, root);
                    if (labelTextView != null) {
                        // Reached only when all four views exist; the root is cast to
                        // ConstraintLayout both for the binding and as the returned view.
                        this.binding = new androidx.fragment.app.g_2((ConstraintLayout) root, materialButton, circularProgressIndicator, recyclerView, labelTextView);
                        return (ConstraintLayout) root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void p0(View view, Bundle bundle) {
        ViewModelStore store = x();
        ViewModelProvider.Factory factory = H();
        CreationExtras extras = p();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(factory, "factory");
        // The provider is built from x(), H() and p(); checkNotNullParameter throws if the factory
        // is null.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        kotlin.reflect.KClass modelClass = Reflection.getOrCreateKotlinClass(DailyWorkCircumstancesViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // The key is the default-key prefix plus the class's qualified name, so a class without
        // one (local or anonymous) is rejected before any lookup.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // With the same store and key, the provider returns the model it already holds, so a
        // recreated view finds the state that was created before.
        DailyWorkCircumstancesViewModel model = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), DailyWorkCircumstancesViewModel.class);
        this.viewModel = model;
        // The holder is created only once, seeded with a LoadState whose loading flag is true.
        if (model.state == null) {
            model.state = new a0_2(new LoadState());
        }
        model.state.e(Q(), new ComponentCallback(12, this));
        // The compact rows are used for right-to-left locales (the locale_is_rtl resource).
        this.compactMode = L().getBoolean(R.bool.locale_is_rtl);
        // Q() supplies the owner for both the state subscription and the observer registration.
        LifecycleOwner activity = Q();
        activity.getLifecycle();
        // This adapter has type 0: each resume of the view loads the week (once it has a result,
        // the view model makes no further request).
        activity.getLifecycle().addObserver(new LifecycleObserverAdapter(this));
    }
}
