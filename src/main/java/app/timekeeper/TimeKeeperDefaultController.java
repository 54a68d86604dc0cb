/*
 * Fallback controller that reports itself as unversioned and unsupported and returns no
 * access-code request.
 */
package app.timekeeper;

import androidx.annotation.Nullable;

import com.jaltetec.didgah.common.configuration.AccessCode;

public final class TimeKeeperDefaultController extends TimeKeeperController {

    @Nullable
    @Override
    public final AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return null;
    }
}
