/*
 * Reacts to the platform's download-complete broadcast for a file started through the dispatcher.
 * Two flags on the shared CachedValue decide the outcome: enabled controls whether the user sees a
 * toast about the result, and persistent controls whether the finished file is opened. After a
 * valid download id is handled, it unregisters the receiver stored as the dispatcher's target. Any
 * exception thrown along the way is swallowed.
 */
package app.network.handler;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.cartable.CartableDispatcher;

import com.jaltetec.didgah.ess.itemrequest.CachedValue;

import resources.ResStrings;

public final class DownloadCompleteReceiver extends BroadcastReceiver
{
    public final CartableDispatcher dispatcher;
    public final CachedValue status;

    public DownloadCompleteReceiver(CartableDispatcher dispatcher, CachedValue status)
    {
        this.dispatcher = dispatcher;
        this.status = status;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean showUserMessage = status.enabled;
        try
        {
            String action = intent.getAction();
            // Other broadcasts are ignored without a toast, so a receiver registered for more
            // actions stays quiet on them.
            if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
            {
                return;
            }

            Bundle extras = intent.getExtras();
            if (extras == null)
            {
                return;
            }

            // A missing id reads as 0, and any id of 0 or less is treated as a failed download.
            long downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (downloadId <= 0)
            {
                if (showUserMessage)
                {
                    Toast toast = Toast.makeText(context, ResStrings.download_file_finished_failed, Toast.LENGTH_LONG);
                    toast.show();
                }
                return;
            }
            if (showUserMessage)
            {
                CartableDispatcher.showDownloadResultToast(dispatcher, context, downloadId);
            }
            // The file is opened only when persistent is set; if openDownloadedFile returns false,
            // the open-error toast shows even when the message flag is off.
            boolean shouldOpen = status.persistent;
            if (shouldOpen && !CartableDispatcher.openDownloadedFile(context, downloadId))
            {
                Toast toast = Toast.makeText(context, ResStrings.download_file_open_error, Toast.LENGTH_LONG);
                toast.show();
            }

            // Unregistering happens only on the valid-id path; the early returns leave the
            // receiver registered.
            context.unregisterReceiver((DownloadCompleteReceiver) dispatcher.target);
        }
        catch (Exception ignored)
        {

        }
    }
}
