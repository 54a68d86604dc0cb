package android.support.v4.media.session;

import android.app.Application;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import accounts.KeyProvider;
import app.error.ErrorListener;
import app.jalterel.JalteRelReplyData;
import app.dialog.JalteRelSaveParams;
import app.loan.LoanDetail;
import androidx.appcompat.app.k_2;
import detail.JalteRelInfo;

/**
 * The app's request callback base (forgotten-log and loan requests report here), kept under the
 * shrunk name its users import. A callback overrides the events it takes; the others do nothing.
 * O looks up a module's server version for the running app.
 */
public abstract class g_2 implements ErrorListener {

    /**
     * The server version the signed-in account gives this app for module ("V20231029", or the
     * account's "C"/"S" mismatch marks); "" when the app may not use it, null when none is listed.
     */
    public static String O(Application application, Enum<?> module) {
        return KeyProvider.getModuleVersion(application, ((BaseApplication) application).getConfig(), module);
    }

    // forgotten log (JalteRel) events

    public void W() {
    }

    public void Y() {
    }

    public void Z(JalteRelInfo info) {
    }

    public void a0(JalteRelReplyData reply) {
    }

    public void b0() {
    }

    public void c0(ArrayList states) {
    }

    public void d0() {
    }

    public void e0() {
    }

    public void f0(JalteRelInfo info) {
    }

    public void g0(JalteRelSaveParams params) {
    }

    public void h0(ArrayList receivers) {
    }

    public void i0(JalteRelReplyData reply) {
    }

    public void j0() {
    }

    // loan events

    public void X(k_2 currentDate) {
    }

    public void k0(LoanDetail loanDetail) {
    }

    public void l0(int refreshCount, ArrayList items) {
    }

    public void m0(double total) {
    }

    public void n0(ArrayList workingPeriods) {
    }

    public void o0(List years) {
    }
}
