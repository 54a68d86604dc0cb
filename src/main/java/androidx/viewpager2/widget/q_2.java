package androidx.viewpager2.widget;

import androidx.core.provider.FontsContractCompat;

/**
 * The app's posted runnable under the shrunk name its users import; kind picks the work. Kind 5:
 * a font request failed, and its callback hears the reason on the handler's thread (as
 * FontsContractCompat's callbacks do).
 */
public final class q_2 implements Runnable {

    public final int value;
    public final int kind;
    public final Object target;

    public q_2(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((FontsContractCompat.FontRequestCallback) target).onTypefaceRequestFailed(value);
                return;
        }
    }
}
