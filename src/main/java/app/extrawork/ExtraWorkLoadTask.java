/*
 * Fetches extra work data from the personnel service and hands it to an InnRequestView. The mode
 * given to the constructor picks the request: 0 fetches the list of states, and any other value
 * fetches the initiation request info. sendRequest issues a GET with this task as callback.
 * onResult and onError then branch on the same mode to cast the response and call the matching
 * listener method. Mode 0 results are also stored under "key_extra_work_states", the key
 * ExtraWorkStateCache.loadExtraWorkStates reads before deciding whether to fetch again.
 */
package app.extrawork;

import android.content.Context;

import callback.InnRequestView;
import error.ErrorInfo;
import app.leave2.WorkflowConnectionListener;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.FileToken;
import app.network.handler.NetworkHandler;
import util.ListUtils;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkInitiationRequestInfoModel;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkStateModel;

import java.util.ArrayList;

/**
 * Mode 0 loads the extra work states; any other mode loads the extra work initiation request info.
 */
public final class ExtraWorkLoadTask extends NetworkHandler {

    /**
     * The mode is final, so onResult and onError always take the same branch as the request that
     * sendRequest sent, and their casts match the type that was requested.
     */
    public final int mode;
    public final Context context;
    public final InnRequestView listener;

    public ExtraWorkLoadTask(Context applicationContext, Context context, final InnRequestView listener, int mode) {
        super(applicationContext);
        this.mode = mode;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void sendRequest() {
        final Context context = this.context;
        switch (mode) {
            case 0: {
                final String states = ServiceUrls.personnelSystemUrl + "/ExtraWork/Configuration/ExtraWorkStates";
                // The response is requested as ExtraWorkStateModel[], which is the type onResult
                // casts to in mode 0.
                CookieHttpClient.getInstanceForContext(context).get(states, ExtraWorkStateModel[].class, this, this);
                return;
            }
            default: {
                final String queueUrl = ServiceUrls.personnelSystemUrl + "/ExtraWork/ExtraWork/InitializeRequest";
                CookieHttpClient.getInstanceForContext(context).get(queueUrl, ExtraWorkInitiationRequestInfoModel.class, this, this);
            }
        }
    }

    @Override
    public final void onResult(Object o) {
        switch (mode) {
            case 0: {
                final ExtraWorkStateModel[] model = (ExtraWorkStateModel[]) o;
                final ArrayList<ExtraWorkStateCache> cache;
                cache = ListUtils.convert(model);

                final String extraWorkStates = "key_extra_work_states";
                // The raw model array is stored, not the converted list, under the key
                // ExtraWorkStateCache parses back as ExtraWorkStateModel[], so a later load can
                // skip the network.
                new SettingsStore(null, 10).putObject(this.context, extraWorkStates, model);

                this.listener.onExtraWorkStatesLoaded(cache);
                return;
            }
            default: {
                final ExtraWorkInitiationRequestInfoModel model = (ExtraWorkInitiationRequestInfoModel) o;
                WorkflowConnectionListener cache = null;
                // A null response gives the listener a null payload rather than an empty one, and
                // the file token is wrapped only when the server sent one.
                if (model != null) {
                    cache = new WorkflowConnectionListener();
                    cache.workflowInstanceGuid = model.WorkflowInstanceGuid;
                    cache.workflowInstanceNodeGuid = model.WorkflowInstanceNodeGuid;
                    cache.selectableStateGuids = model.SelectableStateGuids;
                    cache.pageTitle = model.PageTitle;
                    cache.adhoc = model.IsAdhoc;
                    if (model.FileToken != null) {
                        cache.fileToken = new FileToken(model.FileToken);
                    }
                }

                this.listener.onInitiationRequestInfoLoaded(cache);
            }
        }
    }

    @Override
    public final void onError(Exception e) {
        // Both modes report failure the same way, with code 2 and the exception wrapped in an
        // ErrorInfo.
        switch (mode) {
            case 0: {
                final ErrorInfo info = new ErrorInfo(e);
                this.listener.onExceptionOccurred(2, info);
                return;
            }
            default: {
                final ErrorInfo info = new ErrorInfo(e);
                this.listener.onExceptionOccurred(2, info);
                return;
            }
        }
    }
}
