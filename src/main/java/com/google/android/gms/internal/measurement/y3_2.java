package com.google.android.gms.internal.measurement;

import android.content.Context;

import androidx.fragment.app.g_2;

import app.error.ErrorListener;
import app.report.ReportLoadCallback;
import com.jaltetec.didgah.ess.itemrequest.DepartmentItem;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestOptions;
import com.jaltetec.didgah.ess.report.model.ReportInfoModel;
import error.ErrorInfo;
import remotework.ModeDispatcher;
import remotework.RemoteWorkInfo;
import remotework.RemoteWorkReplyState;

import java.util.ArrayList;

/**
 * The app's request callback base (remote work and item request tasks report here), kept under the
 * shrunk name its users import. A callback overrides the events it takes; the others do nothing.
 */
public class y3_2 implements ErrorListener {

    /** Starts loading the report's last calculation date; the result goes to listener's report screen. */
    public static void V(Context context, ReportInfoModel reportInfo, ModeDispatcher listener) {
        new ReportLoadCallback(context, context, reportInfo, listener, 0).start();
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
    }

    // remote work events

    public void b0() {
    }

    public void f0() {
    }

    public void j0(RemoteWorkInfo info) {
    }

    public void k0(g_2 data) {
    }

    public void l0(RemoteWorkReplyState reply) {
    }

    public void n0() {
    }

    public void t0() {
    }

    public void u0(RemoteWorkInfo info) {
    }

    public void v0(RemoteWorkReplyState reply) {
    }

    public void w0() {
    }

    public void x0(ArrayList states) {
    }

    public void y0() {
    }

    // item request events

    public void A0(DepartmentItem department) {
    }

    public void B0(ArrayList items, String keyword) {
    }

    public void C0() {
    }

    public void g0(ArrayList items, String keyword) {
    }

    public void h0(double stock) {
    }

    public void i0(ArrayList items, String keyword) {
    }

    public void m0(ItemRequestOptions options) {
    }

    public void p0() {
    }

    public void q0(ArrayList items, String title) {
    }

    public void z0(ArrayList items, String keyword) {
    }
}
