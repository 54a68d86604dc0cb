package androidx.fragment.app;

import android.os.Bundle;

/** Bridge: FragmentResultListener under its shrunk name; onFragmentResult runs d, which the app implements. */
public interface w0_2 extends FragmentResultListener {
    void d(String requestKey, Bundle result);

    @Override default void onFragmentResult(String requestKey, Bundle result) { d(requestKey, result); }
}
