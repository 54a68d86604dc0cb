/*
 * Bundles three untyped values with a type code, so one object can serve either as a Volley error
 * listener or as a file open that can be deferred. Network code builds it with a CookieHttpClient
 * and listeners, so a failed request can be retried at its redirect target. FileListClickListener
 * builds type 0 with adapter, item and holder, then calls openFile at once or hands the object to
 * the host's setListener.
 */
package app.files;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.file.FileItem;
import app.file.PdfAwareFile;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.network.handler.ResponseForwarder;
import accounts.KeyProvider;

import host.DetailHost;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A general-purpose holder: type decides how first, second and third are cast. Type 0 holds
 * adapter, item and holder for openFile. In onErrorResponse(), type 2 follows a redirect itself
 * and every other type goes to CookieHttpClient.followRedirect. (The coroutine future branch is
 * left to the coroutines library.)
 */
public final class FileDownloadAction implements Response.ErrorListener {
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
    public void onErrorResponse(VolleyError error) {
        switch (this.type) {
            default:
                // The second value goes straight to followRedirect and is also the last argument
                // of the ResponseForwarder, while the third value is the forwarder's middle
                // argument.
                CookieHttpClient cookieHttpClient = (CookieHttpClient) this.first;
                NetworkHandler networkHandler = (NetworkHandler) this.second;
                NetworkHandler networkHandler2 = (NetworkHandler) this.third;
                CookieHttpClient.followRedirect(error, networkHandler, new ResponseForwarder(cookieHttpClient, networkHandler2, networkHandler));
                return;
            case 2:
                CookieHttpClient cookieHttpClient2 = (CookieHttpClient) this.first;
                Response.ErrorListener errorListener = (Response.ErrorListener) this.second;
                Response.Listener listener = (Response.Listener) this.third;
                // A redirect error becomes a fresh GET: the response headers are processed, the
                // resulting cookie header is stored with the application context, and the same
                // success and error listeners receive the result of the request to the new
                // location.
                if (CookieHttpClient.isRedirect(error)) {
                    CookieHttpClient.handleResponseHeaders(error.networkResponse);
                    String cookieHeader = CookieHttpClient.getCookieHeader();
                    Context context = CookieHttpClient.appContext;
                    KeyProvider.store(context, cookieHeader);
                    String redirectLocation = CookieHttpClient.getRedirectLocation(error);
                    if (redirectLocation != null) {
                        cookieHttpClient2.getString(redirectLocation, listener, errorListener);
                    } else {
                        errorListener.onErrorResponse(error);
                    }
                } else {
                    errorListener.onErrorResponse(error);
                }
                return;
        }
    }

    /**
     * Only valid for type 0, because the three values are cast to adapter, item and holder; the
     * item's uploadFile receives the host activity, the host's label for the item and the item's
     * file version.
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
}
