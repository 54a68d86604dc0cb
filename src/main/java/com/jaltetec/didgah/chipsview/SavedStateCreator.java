/*
 * Rebuilds TokenCompleteTextView.SavedState from a Parcel, reading each field in a fixed order
 * that must mirror the order it was written, since Parcel reads are positional.
 */
package com.jaltetec.didgah.chipsview;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    final public Object createFromParcel(Parcel parcel) {
        TokenCompleteTextView.SavedState savedState = new TokenCompleteTextView.SavedState(parcel);
        savedState.allowCollapse = parcel.readInt() > 0;
        savedState.prefix = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        savedState.allowDuplicates = parcel.readInt() != 0;
        savedState.performBestGuess = parcel.readInt() != 0;
        savedState.preventFreeFormText = parcel.readInt() != 0;
        // Enums travel as ordinals, so a stored 1 selects the second ClickStyle constant, and the
        // next line does the same for DeleteStyle.
        savedState.clickStyle = TokenCompleteTextView.ClickStyle.values()[parcel.readInt()];
        savedState.deleteStyle = TokenCompleteTextView.DeleteStyle.values()[parcel.readInt()];
        savedState.tokens = (ArrayList) parcel.readSerializable();
        savedState.splitChars = parcel.createCharArray();
        savedState.tokenClassName = parcel.readString();
        return savedState;
    }

    @Override
    final public Object[] newArray(int i) {
        // Typed array required by Parcelable.Creator.
        return new TokenCompleteTextView.SavedState[i];
    }
}
