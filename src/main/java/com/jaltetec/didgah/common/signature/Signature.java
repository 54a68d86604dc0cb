/*
 * Represents one signature entry (ID, title, GUID) and provides static loaders for lists of them.
 * getSignatures reads a JSON array from the content provider's signatures URI, parses it into
 * SignatureModel[], and passes the resulting list to ClientCachedData.validateCache under
 * KEY_SIGNATURES, together with both callbacks and the shouldRefresh flag. getSignaturesFromServer
 * skips the provider and starts a ModelLoadCallback instead. Two signatures are equal when their
 * encSignGuid values match, and encSignId is compared only when both sides have one.
 */
package com.jaltetec.didgah.common.signature;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.jaltetec.didgah.common.configuration.SignatureCachedData;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.model.SignatureModel;

import db.JsonParser;

import leave.ModelLoadCallback;

import java.util.List;

import provider.ProviderContract;

import util.ListUtils;

import app.decree.signature.SignatureDataCallback;
import app.decree.signature.SignatureListCallback;

public class Signature
{
    public static ClientCachedData<List<Signature>, SignatureModel[]> getClientCachedData(ClientCachedDataModel clientCachedDataModel)
    {
        // The stored cache data is deserialized as a SignatureModel array, wrapped around the
        // given cache model.
        return new SignatureCachedData(clientCachedDataModel, SignatureModel[].class, 6);
    }

    public static void getSignatures(int requestId, Application application, SignatureListCallback callback)
    {
        // Defaults shouldRefresh to true, so callers of this overload always ask validateCache to
        // refresh.
        getSignatures(requestId, application, callback, true);
    }

    public static void getSignatures(int requestId, Application application, SignatureListCallback callback, boolean shouldRefresh)
    {
        SignatureDataCallback dataCallback = new SignatureDataCallback();

        // modelValues stays null when application is null, the cursor is null or empty, or the
        // first column is null; that null is still converted by ListUtils.asList and passed on.
        SignatureModel[] modelValues = null;
        if (application != null)
        {
            ContentResolver cr = application.getContentResolver();
            Cursor cursor = cr.query(ProviderContract.SIGNATURES_URI, null, null, null, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    // Only the first column of the first row is read, and it must hold the whole
                    // signature array as JSON text.
                    String json = cursor.getString(0);
                    if (json != null)
                        modelValues = new JsonParser().fromJson(SignatureModel[].class, json);
                }
                // Closing sits inside the null check because a null cursor has nothing to release.
                cursor.close();
            }
        }

        ClientCachedData.validateCache(requestId, application, dataCallback, callback, KEY_SIGNATURES, shouldRefresh, ListUtils.asList(modelValues));
    }

    public static void getSignaturesFromServer(int requestId, Application application, SignatureListCallback callback)
    {
        new ModelLoadCallback(application, application, callback, requestId, 4).start();
    }

    /**
     * KEY_SIGNATURES is the cache key that getSignatures passes to validateCache.
     */
    public static final  String KEY_SIGNATURES            = "key_signatures";
    public static final  String KEY_SIGNATURES_HEADER     = "header_key_signatures";
    public               String encSignId;
    public               String title;
    public               String encSignGuid;

    /**
     * signatureModel must be non-null; its EncSignGuid field maps to encSignGuid here.
     */
    public Signature(SignatureModel signatureModel)
    {
        this.encSignId = signatureModel.encSignID;
        this.title = signatureModel.title;
        this.encSignGuid = signatureModel.EncSignGuid;
    }

    /**
     * encSignGuid stays null, so this instance equals only signatures whose GUID is also null.
     */
    public Signature(String encSignId, String title)
    {
        this.encSignId = encSignId;
        this.title = title;
    }

    public Signature(String encSignId, String title, String encSignGuid)
    {
        this.encSignId = encSignId;
        this.title = title;
        this.encSignGuid = encSignGuid;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Signature that = (Signature) o;
        // IDs are compared only when both are non-null. For example, ("12", guid "a") equals
        // (null, guid "a"), but ("12", "a") does not equal ("13", "a").
        if (this.encSignId != null && that.encSignId != null && !this.encSignId.equals(that.encSignId)) return false;

        // TextUtils.equals treats two null GUIDs as equal.
        return TextUtils.equals(encSignGuid, that.encSignGuid);
    }

    @Override
    public int hashCode()
    {
        // A constant hash stays consistent with equals, which can ignore encSignId, because equal
        // objects always share the hash.
        return 0;
    }

    @Override
    public String toString()
    {
        // Returns the bare title, which may be null when the source model had none.
        return this.title;
    }
}
