package app.files;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.DispatchRunnable;
import app.file.FileItem;
import app.file.PdfAwareFile;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.network.handler.ResponseForwarder;
import app.storage.KeyProvider;
import app.work.DirectExecutor;
import app.workflow.AttributionWorkflow;

import function.p_2;

import host.DetailHost;

import nc.t_2;
import nc.w0_2;
import nc.x_2;
import nc.y_2;

import u.i_2;
import u.j_2;

import ub.h;

import v3.m_2;
import v3.q_2;

/**
 * A general-purpose holder: type decides how first, second and third are cast. Type 0 holds
 * adapter, item and holder for openFile; type 1 holds the arguments used by a(). In b(), type 2
 * follows a redirect itself and every other type goes to CookieHttpClient.followRedirect.
 */
public final class FileDownloadAction implements j_2, m_2 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public FileDownloadAction(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object a(i_2 completer) {
        h context = (h) this.first;
        x_2 start = (x_2) this.second;
        wb.h block = (wb.h) this.third;

        // Cancel the job when the future is completed
        w0_2 job = (w0_2) context.m(t_2.q);
        DispatchRunnable dispatchRunnable = new DispatchRunnable(24, job);
        DirectExecutor executor = DirectExecutor.INSTANCE;
        // The cancel hook is attached only when completer.c is non-null; otherwise nothing cancels
        // the job.
        u.h future = completer.c;
        if (future != null) {
            future.d(dispatchRunnable, executor);
        }

        return y_2.o(y_2.b(context), null, start, new AttributionWorkflow((p_2) block, completer, null), 1);
    }

    @Override
    public void b(q_2 error) {
        switch (this.type) {
            default:
                CookieHttpClient cookieHttpClient = (CookieHttpClient) this.first;
                NetworkHandler networkHandler = (NetworkHandler) this.second;
                NetworkHandler networkHandler2 = (NetworkHandler) this.third;
                CookieHttpClient.followRedirect(error, networkHandler, new ResponseForwarder(cookieHttpClient, networkHandler2, networkHandler));
                return;
            case 2:
                CookieHttpClient cookieHttpClient2 = (CookieHttpClient) this.first;
                m_2 errorListener = (m_2) this.second;
                v3.n_2 listener = (v3.n_2) this.third;
                // Non-redirect errors, and redirects that carry no location, reach errorListener
                // unchanged.
                if (CookieHttpClient.isRedirect(error)) {
                    // Cookies from the redirect response are read and stored through KeyProvider
                    // before the follow-up request is sent.
                    CookieHttpClient.handleResponseHeaders(error.p);
                    String cookieHeader = CookieHttpClient.getCookieHeader();
                    Context context = CookieHttpClient.appContext;
                    KeyProvider.store(context, cookieHeader);
                    String redirectLocation = CookieHttpClient.getRedirectLocation(error);
                    if (redirectLocation != null) {
                        cookieHttpClient2.getString(redirectLocation, listener, errorListener);
                    } else {
                        errorListener.b(error);
                    }
                } else {
                    errorListener.b(error);
                }
                return;
        }
    }

    /**
     * Needs type-0 fields. It passes the host's label and the file version to uploadFile.
     */
    public void openFile() {
        FileListAdapter fileListAdapter = (FileListAdapter) this.first;
        FileItem fileItem = (FileItem) this.second;
        FileViewHolder fileViewHolder = (FileViewHolder) this.third;
        DetailHost detailHost = fileListAdapter.host;
        if (fileItem instanceof PdfAwareFile) {
            detailHost.getActivity();
        }

        FragmentActivity activity = detailHost.getActivity();
        fileViewHolder.c();

        fileItem.uploadFile(
            activity,
            detailHost.getLabel(fileItem),
            fileItem.getFileVersion()
        );
    }

    /**
     * Constructor for the use in a(); type is fixed at 1.
     */
    public FileDownloadAction(h context, x_2 start, p_2 block) {
        this.type = 1;
        this.first = context;
        this.second = start;
        this.third = (wb.h) block;
    }
}
