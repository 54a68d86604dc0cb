package s7;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in: Play services' internal per-API connection under its shrunk name; p() takes a failed connection. */
public interface m_2 {
    void p(ConnectionResult result);
}
