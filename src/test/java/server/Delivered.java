package server;

import android.content.Intent;
import android.os.Parcel;

/** What a device does to an intent on its way to an activity, which Robolectric hands over as it is. */
public final class Delivered
{
    private Delivered()
    {
    }

    /** The intent (or result) after the parcel an activity receives it through: lists come back as ArrayLists. */
    public static Intent delivered(Intent intent)
    {
        Parcel parcel = Parcel.obtain();
        try
        {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        }
        finally
        {
            parcel.recycle();
        }
    }
}
