/*
 * Sends one configuration call chosen by kind and turns the reply into the matching callback.
 * sendRequest picks the URL and HTTP method: hot keys, file types and grants are GETs that return
 * a ClientCachedDataModel; trial and standard-version are JSON POSTs to the kernel service.
 * onResult decodes the model's Data field for its kind and stores the cache header where the kind
 * has one. onError and JSON decoding failures both reach callback.onExceptionOccurred under the
 * same requestId.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import com.jaltetec.didgah.common.configuration.model.MobileCommandModel;
import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.version.ServiceUrls;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import db.JsonException;
import db.JsonParser;
import error.ErrorInfo;
import provider.ProviderContract;
import util.ListUtils;

/**
 * The configuration requests that have no loader of their own, by kind: the comment hot keys, the
 * accepted file types, one service's grants (AccessCodeRequest), the trial registration and the
 * standard-version request. Results and failures go to the callback under requestId.
 */
final class ConfigurationRequest extends NetworkHandler {

    /**
     * sendRequest and onResult both switch on these codes. Any kind not matched explicitly,
     * STANDARD_VERSION included, takes the default branch.
     */
    static final int HOT_KEYS = 0;
    static final int FILE_TYPES = 1;
    static final int ACCESS_CODES = 2;
    static final int TRIAL = 3;
    static final int STANDARD_VERSION = 4;

    final Application application;
    final Configuration.ConfigurationCallback callback;
    final int requestId;
    final int kind;
    /** The AccessCodeRequest (ACCESS_CODES) or the AppConfig (TRIAL). */
    final Object argument;

    ConfigurationRequest(Application application, Configuration.ConfigurationCallback callback, int requestId, int kind, Object argument) {
        super(application);
        this.application = application;
        this.callback = callback;
        this.requestId = requestId;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void sendRequest() {
        CookieHttpClient client = CookieHttpClient.getInstanceForContext(application);
        switch (kind) {
            case HOT_KEYS:
                client.get(ServiceUrls.commonUrl + "/Configuration/Configuration/hotKeys", ClientCachedDataModel.class, this, this);
                break;
            case FILE_TYPES:
                client.get(ServiceUrls.commonUrl + "/Configuration/Configuration/fileTypesValidationInfo", ClientCachedDataModel.class, this, this);
                break;
            case ACCESS_CODES:
                // Each service's grants come from the URL carried by its AccessCodeRequest. For
                // this kind, argument must be an AccessCodeRequest, or the cast throws
                // ClassCastException.
                client.get(((AccessCode.AccessCodeRequest) argument).url, ClientCachedDataModel.class, this, this);
                break;
            case TRIAL:
                HashMap<String, String> body = new HashMap<>();
                // The argument is sent as its String.valueOf text under the key Config.
                body.put("Config", String.valueOf(argument));
                client.postJson(ServiceUrls.kernelUrl + "/mobile/Subscription/RegisterUserTrial", body, Boolean.class, this, this);
                break;
            default:
                // Posts an empty JSON object. The reply is read as a plain Object because onResult
                // ignores its content.
                client.postJson(ServiceUrls.kernelUrl + "/mobile/Subscription/SendStandardVersionRequest", new HashMap<>(), Object.class, this, this);
                break;
        }
    }

    @Override
    public final void onResult(Object response) {
        // Only JsonException is caught. When it occurs, the callback gets an error for this
        // requestId instead of a result.
        try {
            switch (kind) {
                case HOT_KEYS: {
                    ClientCachedDataModel model = (ClientCachedDataModel) response;
                    // A null model or null Data gives null keys, which are passed on as an empty
                    // list. After a successful fetch hotKeys is therefore never null, so Fetch
                    // does not request it again.
                    String[] keys = model == null ? null : data(model, String[].class);
                    // The header is saved whenever a model arrived, even if its Data was null.
                    saveHeader("header_key_hot_keys", model);
                    callback.onHotKeysFetched(requestId, keys == null ? Collections.emptyList() : Arrays.asList(keys));
                    break;
                }
                case FILE_TYPES: {
                    ClientCachedDataModel model = (ClientCachedDataModel) response;
                    FileTypeValidationInfo info = model == null ? null : data(model, FileTypeValidationInfo.class);
                    saveHeader("header_key_file_types_validation_info", model);
                    // With no data, a new FileTypeValidationInfo with both lists null is
                    // delivered. The field becomes non-null, so it is not fetched again.
                    callback.onFileTypeValidationInfoFetched(requestId, info != null ? info : new FileTypeValidationInfo());
                    break;
                }
                case ACCESS_CODES: {
                    AccessCode.AccessCodeRequest request = (AccessCode.AccessCodeRequest) argument;
                    ClientCachedDataModel model = (ClientCachedDataModel) response;
                    AccessCode accessCode;
                    // request.commands picks the reply's shape. It is either MobileCommand entries
                    // with subscription types, as checkSubscriptionType reads them, or bare
                    // integer ids, as hasAccess checks them. The AccessCode slot for the other
                    // shape is left null.
                    if (request.commands) {
                        MobileCommandModel[] commands = model == null ? null : data(model, MobileCommandModel[].class);
                        List<MobileCommand> list = ListUtils.toList(commands);
                        accessCode = new AccessCode(request.module, null, list != null ? list : Collections.emptyList());
                    } else {
                        Integer[] codes = model == null ? null : data(model, Integer[].class);
                        accessCode = new AccessCode(request.module, codes != null ? Arrays.asList(codes) : Collections.emptyList(), null);
                    }
                    callback.onAccessCodesFetched(requestId, accessCode);
                    break;
                }
                case TRIAL:
                    // A null or non-Boolean response counts as false.
                    callback.onUserTrialRegistered(requestId, Boolean.TRUE.equals(response));
                    break;
                default:
                    callback.onStandardRequestSent(requestId);
                    break;
            }
        } catch (JsonException e) {
            callback.onExceptionOccurred(requestId, new ErrorInfo(e));
        }
    }

    @Override
    public final void onError(Exception error) {
        callback.onExceptionOccurred(requestId, new ErrorInfo(error));
    }

    private static <T> T data(ClientCachedDataModel model, Class<T> type) throws JsonException {
        JsonParser parser = new JsonParser();
        // Writes Data back to JSON and parses it as the requested type, so whatever shape Data was
        // decoded into becomes the typed array or object. If Data is null, nothing is parsed and
        // null is returned.
        return model.Data == null ? null : parser.parse(type, parser.toJson(model.Data));
    }

    private void saveHeader(String key, ClientCachedDataModel model) {
        // When there is no reply model, no header is written.
        if (model != null)
            ProviderContract.saveHeader(application, key, new ClientCacheDataHeader(model.Header, model.FrequentlyCheck));
    }
}
