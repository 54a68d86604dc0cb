package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Bridge: ViewModelProvider.Factory under its shrunk name; both create methods run b and c, which the app implements. */
public interface u0_2 extends ViewModelProvider.Factory {
    ViewModel b(Class modelClass);

    default ViewModel c(Class modelClass, CreationExtras extras) { return b(modelClass); }

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> modelClass) { return (T) b(modelClass); }

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) { return (T) c(modelClass, extras); }
}
