/*
 * Reads the cached signatures reply as a SignatureModel array and returns it from parseData as a
 * list of Signature.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.common.signature.model.SignatureModel;

import java.util.List;

import util.ListUtils;

/**
 * The cached signatures reply: its header and the user's signatures.
 */
public final class SignatureCachedData extends ClientCachedData<List<Signature>, SignatureModel[]> {

    /**
     * Unlike the Priority and Software helpers, this is a named subclass. The array class is
     * passed in by the caller instead of being fixed here.
     */
    public SignatureCachedData(ClientCachedDataModel model, Class<SignatureModel[]> modelClass, int kind) {
        super(model, modelClass);
    }

    @Override
    public List<Signature> parseData(SignatureModel[] data) {
        return ListUtils.toList(data);
    }
}
