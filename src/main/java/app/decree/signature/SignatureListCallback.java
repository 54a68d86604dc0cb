/*
 * Error listener that also receives a fetched list of signatures.
 */
package app.decree.signature;

import com.jaltetec.didgah.common.signature.Signature;

import app.error.ErrorListener;

import java.util.List;

public interface SignatureListCallback extends ErrorListener {
    void setSignatures(List<Signature> iterable);
}
