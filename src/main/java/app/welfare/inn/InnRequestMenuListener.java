/*
 * Turns a popup choice on an archive row into an access-checked request, or hands a failed Volley
 * request to CookieHttpClient.followRedirect with a CallbackConsumer that holds the original
 * client and handlers. The menu role reads the row's host fragment and, when its E() is non-null,
 * goes through BaseActivity.handleAccessResult with a DispatchCallback. The error role does no
 * access check.
 */
package app.welfare.inn;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.access.PersonnelCommand;
import app.ess.dispatch.DispatchCallback;
import app.network.handler.CallbackConsumer;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One class with two roles, chosen by kind. Kind 0, from the four-argument constructor, handles a
 * row's popup menu. Other kinds handle a failed HTTP request, following a redirect. The fields are untyped and cast
 * differently for each role.
 */
public final class InnRequestMenuListener implements PopupMenu.OnMenuItemClickListener, Response.ErrorListener {

    /**
     * Zero for the menu role; the five-argument constructor stores whatever kind the caller
     * passes, and onErrorResponse treats 1 specially and all other values alike.
     */
    public final int kind;
    public final Object owner;
    /**
     * Menu role: the access result checked for menu id 0. Error role: the error listener handed to
     * followRedirect.
     */
    public final Object printAccess;
    /**
     * Menu role: the access result checked for menu id 1. Error role: the first payload given to
     * CallbackConsumer.
     */
    public final Object receiptAccess;
    /**
     * Menu role: the row's TimedItem. Error role: the success listener.
     */
    public final Object item;

    public InnRequestMenuListener(int kind, Object receiptAccess, CookieHttpClient owner, Response.ErrorListener printAccess, Response.Listener item) {
        this.kind = kind;
        this.owner = owner;
        this.printAccess = printAccess;
        this.receiptAccess = receiptAccess;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // Kind 1 casts the handlers to Volley's ErrorListener and Listener and tags the consumer 0
        // (a POST). Every other kind casts them to NetworkHandler and tags it 1 (a PUT), so the objects passed in
        // must really have those types.
        switch (kind) {
            case 1: {
                CookieHttpClient client = (CookieHttpClient) owner;
                Response.ErrorListener responseHandler = (Response.ErrorListener) printAccess;
                Response.Listener errorHandler = (Response.Listener) item;
                CookieHttpClient.followRedirect(response, responseHandler,
                        new CallbackConsumer(0, receiptAccess, client, responseHandler, errorHandler));
                return;
            }
            default: {
                CookieHttpClient client = (CookieHttpClient) owner;
                NetworkHandler responseHandler = (NetworkHandler) printAccess;
                NetworkHandler errorHandler = (NetworkHandler) item;
                CookieHttpClient.followRedirect(response, responseHandler,
                        new CallbackConsumer(1, receiptAccess, client, responseHandler, errorHandler));
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        InnRequestArchiveViewHolder viewHolder = (InnRequestArchiveViewHolder) owner;
        Configuration.AccessResult viewAccess = (Configuration.AccessResult) printAccess;
        TimedItem item = (TimedItem) this.item;
        Configuration.AccessResult receiptAccess = (Configuration.AccessResult) this.receiptAccess;

        androidx.fragment.app.y_2 host = viewHolder.host;

        // Id 0 requests the printable file with DispatchCallback kind 5 and the item, and id 1
        // requests bank receipts using the item's title. Both ids return true even when E() is
        // null and nothing is sent; any other id returns false.
        int id = menuItem.getItemId();
        if (id == 0) {
            if (host.E() != null) {
                ((BaseActivity) host.E()).handleAccessResult(viewAccess,
                        PersonnelCommand.GetInnRequestPrintableFile, new DispatchCallback(5, viewHolder, item));
                return true;
            }
        } else if (id == 1) {
            InnRequestArchiveViewHolder viewer = viewHolder;
            String title = item.title;
            if (host.E() != null) {
                ((BaseActivity) host.E()).handleAccessResult(receiptAccess,
                        PersonnelCommand.GetInnRequestBankReceipts, new DispatchCallback(viewer, title));
                return true;
            }
        } else {
            return false;
        }
        return true;
    }

    public InnRequestMenuListener(InnRequestArchiveViewHolder owner, Configuration.AccessResult printAccess, TimedItem item, Configuration.AccessResult receiptAccess) {
        // Always sets kind 0; the casts in onMenuItemClick need the objects this constructor
        // stores.
        this.kind = 0;
        this.owner = owner;
        this.printAccess = printAccess;
        this.item = item;
        this.receiptAccess = receiptAccess;
    }
}
