/*
 * Fetches a folder list from one of two services and hands it to the callback's fragment.
 * folderType 0 selects the personnel system URL and any other value selects the time keeper URL.
 * sendRequest issues a GET through the context's CookieHttpClient, and this task receives both the
 * result and the failure. On success the model is wrapped in ShiftRequestDetails with the matching
 * ProductType and saved under a per-service key. It is then set on the fragment before
 * showFolders(null) runs. Failures go to callback.onExceptionOccurred.
 */
package cartable;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ProductType;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.cartable.model.FolderListModel;

import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import error.ErrorInfo;

public final class FolderListTask extends NetworkHandler
{
    public final int folderType;
    public final FolderListCallback callback;
    public final Context context;

    /**
     * reference goes to the NetworkHandler base, while context is used for the HTTP client and
     * storage. callback.fragment must be non-null by the time a result arrives.
     */
    public FolderListTask(FragmentActivity reference, FragmentActivity context, FolderListCallback callback, int folderType)
    {
        super(reference);
        this.folderType = folderType;
        this.context=context;
        this.callback=callback;
    }


    @Override
    public void onResult(Object baseResult)
    {
        // Must branch on folderType the same way as sendRequest, so that each result is cached
        // under the key of the service that produced it.
        switch (this.folderType)
        {
            case 0:

                FolderListModel folderListSystem = ((FolderListModel) baseResult);

                ShiftRequestDetails folderListInformationSystem = new ShiftRequestDetails(folderListSystem, ProductType.PERSONNEL_SYSTEM);
                (new SettingsStore(null, 10)).putObject(this.context, "key_personnel_system_folder_list", folderListSystem);

                // folderList is replaced before showFolders runs, so the fragment already holds
                // the new data when it is asked to show folders.
                this.callback.fragment.folderList = folderListInformationSystem;
                this.callback.fragment.showFolders(null);
                break;
            default:

                FolderListModel folderList = ((FolderListModel) baseResult);

                ShiftRequestDetails folderListInformation = new ShiftRequestDetails(folderList, ProductType.TIME_KEEPER);
                (new SettingsStore(null, 10)).putObject(this.context, "key_time_keeper_folder_list", folderList);

                this.callback.fragment.folderList = folderListInformation;
                this.callback.fragment.showFolders(null);
                break;
        }
    }

    @Override
    public void sendRequest()
    {
        switch (this.folderType)
        {
            case 0:
            String url = ServiceUrls.personnelSystemUrl + "/Folder/Folder";
            CookieHttpClient.getInstanceForContext(this.context).get(url, FolderListModel.class, this, this);

            break;

            default:
            String urlSub = ServiceUrls.timeKeeperUrl + "/Folder/Folder";
            CookieHttpClient.getInstanceForContext(this.context).get(urlSub, FolderListModel.class, this, this);
            break;
        }
    }

    @Override
    public void onError(Exception e)
    {
        // Only 0 keeps its own code; any non-zero folderType is reported as 1, matching the time
        // keeper branch of sendRequest.
        switch (this.folderType)
        {
            case 0:
                final ErrorInfo errorInfo = new ErrorInfo(e);
                this.callback.onExceptionOccurred(0, errorInfo);
            break;
            default:
                final ErrorInfo errorInfoSystem = new ErrorInfo(e);
                this.callback.onExceptionOccurred(1, errorInfoSystem);
            break;
        }
    }
}
