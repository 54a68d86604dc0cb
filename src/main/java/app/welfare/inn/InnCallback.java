/*
 * Routes the results of background welfare tasks back to the screen that created the callback:
 * kind is fixed at construction, and each override switches on it, casts target to the type for
 * that kind and ignores kinds it does not handle. For the create form (kind 4) the handlers chain:
 * onRequestInitialized stores requestInfo and calls InnRequest2.restoreSendRequestStatus, the
 * mission-decree result starts config task 5, related persons start task 13, and vehicles come
 * from the cached "key_vehicles" JSON or from config task 7, after which showVehicles starts task
 * 3. Family relations and request statuses use the same pattern of cached JSON with a task
 * fallback. Errors go to the error helper of the screen that matches kind.
 */
package app.welfare.inn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.CachedValue;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestLabels;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.jaltetec.didgah.ess.welfare.model.InnRequestStatusModel;
import com.jaltetec.didgah.ess.welfare.model.RelatedPersonFormDataModel;
import com.jaltetec.didgah.ess.welfare.model.VehicleModel;

import app.attachment.ListDialogFragment;
import app.cartable.CartableDispatcher;
import db.JsonException;
import db.JsonParser;
import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.model.SettingsStore;
import util.DecimalStyle;
import util.ListUtils;
import cartable.CartableFragment;
import cartable.CartableType;
import callback.InnRequestView;
import welfare.PersonalLoanInnDefaultController;
import welfare.Vehicle;

import java.io.File;
import java.util.ArrayList;

/**
 * Callback shared by the welfare screens; {@code kind} selects which target receives the results.
 */
public final class InnCallback extends InnRequestView {

    /**
     * Selects the branch each override takes; the values 0 to 9 appear below, and each override
     * handles only some of them.
     */
    public final int kind;

    /**
     * The fragment, adapter, view holder or presenter that receives the results; its runtime type
     * must match kind, or the casts throw ClassCastException.
     */
    public final Object target;

    /**
     * Both fields are final, so one instance always serves the same target in the same role.
     */
    public InnCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void showRelatedPersons(ArrayList relatedPersons) {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    // Handlers that touch the UI first check f.E(); when it is null, the result is
                    // dropped without any message.
                    if (f.E() != null) {
                        // Null becomes an empty list, and a non-null list is copied, so later
                        // changes to the caller's list don't reach the fragment.
                        f.relatedPersons = relatedPersons == null ? new ArrayList<>() : new ArrayList<>(relatedPersons);
                        // Reads f.requestInfo.titleB, so onRequestInitialized must already
                        // have set requestInfo.
                        new ItemRequestTask(f.E(), f.E(), f.requestInfo.titleB, f.taskCallback, 13).start();
                    }
                }
                break;
        }
    }
    @Override
    public void showRequestedInnInfo(ArrayList innInfo) {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    if (f.E() != null) {
                        // Unlike most handlers, this keeps the given list itself without copying
                        // it.
                        f.innOptions = innInfo == null ? new ArrayList<>() : innInfo;
                        Context context = f.E();
                        InnCallback taskCallback = f.taskCallback;
                        Object parsed = null;
                        if (context != null) {
                            // Vehicles are read from JSON cached in the default shared preferences
                            // under "key_vehicles"; a missing key or a JsonException leaves parsed
                            // null.
                            String json = PreferenceManager.getDefaultSharedPreferences(context).getString("key_vehicles", null);
                            if (json != null) {
                                try {
                                    parsed = new JsonParser().parse(VehicleModel[].class, json);
                                } catch (JsonException ignored) {
                                    // an unreadable cached value is treated as missing
                                }
                            }
                        }
                        ArrayList vehicles = ListUtils.asList((VehicleModel[]) parsed);
                        // Config task 7 is started when the cache yields no vehicles or its first
                        // entry has no encGuid; otherwise showVehicles receives the cached list
                        // directly and that task is skipped.
                        if (ListUtils.isEmpty(vehicles) || ((Vehicle) vehicles.get(0)).encGuid == null) {
                            new WelfareConfigTask(context, context, taskCallback, 7).start();
                        } else {
                            taskCallback.showVehicles(vehicles);
                        }
                    }
                }
                break;
        }
    }
    @Override
    public void onRequestInitialized(ItemRequestLabels itemRequestLabels) {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    // requestInfo is stored before the f.E() check, so it is kept even when the
                    // follow-up call is skipped.
                    f.requestInfo = itemRequestLabels;
                    if (f.E() != null) {
                        InnRequest2.restoreSendRequestStatus(f.E(), f.taskCallback);
                    }
                }
                break;
        }
    }
    @Override
    public void showSendInnRequestByMissionDecreeStatus(Boolean success) {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    // hasMissionDecree is recorded even when f.E() is null; only the start of
                    // config task 5 is skipped then.
                    f.hasMissionDecree = success;
                    if (f.E() != null) {
                        new WelfareConfigTask(f.E(), f.E(), f.taskCallback, 5).start();
                    }
                }
                break;
            case 5: {
                    InnRequestDetailFragment f = (InnRequestDetailFragment) this.target;
                    // For the detail screen the flag goes to showTypeLabel, and then loader task 1
                    // starts with requestGuid wrapped in a SettingsStore and actionHandler as its
                    // callback.
                    f.showTypeLabel = success;
                    if (f.E() != null) {
                        new InnRequestLoader(f.E(), f.E(), new SettingsStore(f.requestGuid, 0), f.actionHandler, 1).start();
                    }
                }
                break;
        }
    }
    @Override
    public void showVehicles(ArrayList vehicleList) {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    if (f.E() != null) {
                        // A placeholder vehicle with a null encGuid and the "none" label is
                        // inserted at index 0, so position 0 means no vehicle and real vehicles
                        // start at 1; for example, two fetched vehicles give a list of three.
                        f.vehicles = vehicleList == null ? new ArrayList<>() : new ArrayList<>(vehicleList);
                        Vehicle none = new Vehicle();
                        none.encGuid = null;
                        none.title = f.N(R.string.fragment_inn_request_create__none);
                        f.vehicles.add(0, none);
                        // Once the vehicle list is ready, config task 3 starts with the same
                        // taskCallback and continues the chain.
                        new WelfareConfigTask(f.E(), f.E(), f.taskCallback, 3).start();
                    }
                }
                break;
        }
    }
    @Override
    public void onBankReceiptsReceived(ArrayList bankReceipts) {
        switch (this.kind) {
            case 3: {
                    BankReceiptsFragment f = (BankReceiptsFragment) this.target;
                    // The list is stored as given, null included, and showBankReceipts runs
                    // without an f.E() check.
                    f.receipts = bankReceipts;
                    f.showBankReceipts();
                }
                break;
        }
    }
    @Override
    public void onRelatedPersonsSaved(ArrayList list) {
        switch (this.kind) {
            case 9: {
                    RelatedPersonCreateFragment f = (RelatedPersonCreateFragment) this.target;
                    if (f.E() != null) {
                        Intent intent = new Intent();
                        // The saved list goes back to the calling activity as a result extra; the
                        // key string must match the reader's key character for character,
                        // including its trailing space.
                        intent.putExtra("key_new_related_person ", list);
                        f.E().setResult(Activity.RESULT_OK, intent);
                        f.E().finish();
                    }
                }
                break;
        }
    }
    @Override
    public void showRelatedPersonFormData(ArrayList list) {
        switch (this.kind) {
            case 9: {
                    RelatedPersonCreateFragment f = (RelatedPersonCreateFragment) this.target;
                    if (f.E() != null) {
                        // fieldStates is replaced with a copy, with null becoming empty, before
                        // populateViews runs, so the views are built from the new states.
                        f.fieldStates = list == null ? new ArrayList<>() : new ArrayList<>(list);
                        f.populateViews();
                    }
                }
                break;
        }
    }
    @Override
    public void onPrintableFileReceived(String downloadUrl) {
        switch (this.kind) {
            case 5: {
                    InnRequestDetailFragment f = (InnRequestDetailFragment) this.target;
                    if (f.E() != null) {
                        // The URL from ServiceUrls.getDownloadUrl is kept in f.title; a relative
                        // value gets baseUrl and a slash in front, and double quotes are removed,
                        // so "files/a.pdf" becomes baseUrl + "/files/a.pdf".
                        f.title = ServiceUrls.getDownloadUrl(downloadUrl);
                        CartableDispatcher dispatcher = new CartableDispatcher(19);
                        FragmentActivity activity = f.E();
                        String fileUrl;
                        // An empty or null URL leaves fileUrl null, and the download is still
                        // enqueued with that value.
                        if (TextUtils.isEmpty(f.title)) {
                            fileUrl = null;
                        } else {
                            // startsWith("http") also matches "https", so only relative paths get
                            // the prefix.
                            if (!f.title.startsWith("http")) {
                                f.title = ServiceUrls.baseUrl + "/" + f.title;
                            }
                            fileUrl = f.title.replace("\"", "");
                        }
                        File cacheDir = f.E().getExternalCacheDir();
                        // CookieHttpClient is initialized with this context before its cookie
                        // header is read, and that header is passed into the CachedValue for the
                        // download.
                        CookieHttpClient.initialize(f.E());
                        String cookieHeader = CookieHttpClient.getCookieHeader();
                        // The file is always cached as inn_request_printable_file.pdf in the
                        // external cache directory, so every printable download uses that one
                        // name.
                        dispatcher.enqueueDownload(activity, new CachedValue(fileUrl, "inn_request_printable_file.pdf", cacheDir, cookieHeader, false, true, false));
                        Toast.makeText(f.E(), R.string.list_item_personal_inn_request_archive__downloading_printable_file, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 6: {
                    // The archive row follows the same steps with its own context and stores the
                    // URL in printableFileUrl; it checks context instead of f.E().
                    InnRequestArchiveViewHolder h = (InnRequestArchiveViewHolder) this.target;
                    Context context = h.context;
                    if (context != null) {
                        String url = h.printableFileUrl = ServiceUrls.getDownloadUrl(downloadUrl);
                        CartableDispatcher dispatcher = new CartableDispatcher(19);
                        String fileUrl;
                        if (TextUtils.isEmpty(url)) {
                            fileUrl = null;
                        } else {
                            if (!h.printableFileUrl.startsWith("http")) {
                                h.printableFileUrl = ServiceUrls.baseUrl + "/" + h.printableFileUrl;
                            }
                            fileUrl = h.printableFileUrl.replace("\"", "");
                        }
                        File cacheDir = context.getExternalCacheDir();
                        CookieHttpClient.initialize(context);
                        String cookieHeader = CookieHttpClient.getCookieHeader();
                        dispatcher.enqueueDownload(context, new CachedValue(fileUrl, "inn_request_printable_file.pdf", cacheDir, cookieHeader, false, true, false));
                        Toast.makeText(context, R.string.list_item_personal_inn_request_archive__downloading_printable_file, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    @Override
    public void onInnImagesReceived(ArrayList images) {
        switch (this.kind) {
            case 4: {
                    // A null or empty image list does nothing, and no dialog opens.
                    if (images != null && !images.isEmpty()) {
                        ArrayList<String> encodedImages = new ArrayList<>();
                        for (Object each : images) {
                            // Each entry is cast to NameHolder, and its value is taken as a base64
                            // string that may start with a data URL prefix.
                            encodedImages.add(((NameHolder) each).value);
                        }
                        InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                        if (f.E() != null) {
                            ArrayList<Bitmap> inputImages = new ArrayList<>();
                            for (String encodedImage : encodedImages) {
                                Bitmap bm = null;
                                if (encodedImage != null) {
                                    // Only the PNG and JPEG data URL prefixes are removed; any
                                    // other prefix stays in the string passed to the decoder.
                                    encodedImage = encodedImage.replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "");
                                    try {
                                        // Flag 0 is Base64.DEFAULT.
                                        byte[] b = Base64.decode(encodedImage, 0);
                                        bm = BitmapFactory.decodeByteArray(b, 0, b.length);
                                    } catch (Exception e) {
                                        // an undecodable image is shown as empty
                                    }
                                }
                                // A null bitmap is still added, so the dialog gets exactly one
                                // entry per received image and positions stay aligned.
                                inputImages.add(bm);
                            }
                            InnImagesDialogFragment fragment = new InnImagesDialogFragment();
                            Bundle bundle = new Bundle();
                            // Bitmap is Parcelable, so the decoded list can travel in the bundle
                            // under "key_inn_images".
                            bundle.putParcelableArrayList("key_inn_images", inputImages);
                            fragment.y0(bundle);
                            fragment.J0(f.E().getSupportFragmentManager(), "tag_show_inn_images_dialog");
                        }
                    }
                }
                break;
        }
    }
    @Override
    public void onInnPlacesReceived(ArrayList list) {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    // Null becomes an empty list before setupPlacesList runs; no f.E() check is
                    // made here.
                    f.innPlaces = list == null ? new ArrayList<>() : list;
                    f.setupPlacesList();
                }
                break;
        }
    }
    @Override
    public void onInnRequestSaved() {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    if (f.E() != null) {
                        // The success toast is created with f.E() as its context before the
                        // activity finishes.
                        Toast.makeText(f.E(), R.string.fragment_inn_request_create__operation_successful, Toast.LENGTH_SHORT).show();
                        f.E().finish();
                    }
                }
                break;
        }
    }
    @Override
    public void onBankReceiptDeleted(Boolean result, int position) {
        switch (this.kind) {
            case 0: {
                    BankReceiptDetailFragment f = (BankReceiptDetailFragment) this.target;
                    if (f.E() != null) {
                        // result is a Boolean that is unboxed here, so a null result throws
                        // NullPointerException.
                        if (result) {
                            f.E().setResult(Activity.RESULT_OK);
                            f.E().finish();
                        } else {
                            // A failed delete keeps the screen open and shows the delete error
                            // message with an OK button that has no listener.
                            ListDialogFragment dialogFragment = new ListDialogFragment();
                            dialogFragment.messageRes = R.string.error__an_error_occurs_while_deleting;
                            dialogFragment.title = null;
                            dialogFragment.positiveText = f.E().getResources().getString(R.string.fragment_leave_create__dialog_ok);
                            dialogFragment.positiveListener = null;
                            dialogFragment.J0(f.E().getSupportFragmentManager(), null);
                        }
                    }
                }
                break;
            case 2: {
                    // The adapter removes the row at position from receipts and notifies only that
                    // item, so position must still point to the deleted receipt when the result
                    // arrives; a stale position removes another row or throws
                    // IndexOutOfBoundsException.
                    BankReceiptAdapter adapter = (BankReceiptAdapter) this.target;
                    Context context = adapter.context;
                    if (result) {
                        adapter.receipts.remove(position);
                        adapter.notifyItemRemoved(position);
                    } else {
                        ListDialogFragment dialogFragment = new ListDialogFragment();
                        dialogFragment.messageRes = R.string.error__an_error_occurs_while_deleting;
                        dialogFragment.title = null;
                        dialogFragment.positiveText = context.getResources().getString(R.string.fragment_leave_create__dialog_ok);
                        dialogFragment.positiveListener = null;
                        // context is cast to FragmentActivity to reach a fragment manager, so the
                        // adapter must have been created with one.
                        dialogFragment.J0(((FragmentActivity) context).getSupportFragmentManager(), null);
                    }
                }
                break;
        }
    }
    @Override
    public void onBankReceiptModified(InnRequestBankReceipt bankReceipt) {
        switch (this.kind) {
            case 1: {
                    BankReceiptEditFragment f = (BankReceiptEditFragment) this.target;
                    if (f.E() != null) {
                        Intent intent = new Intent();
                        // The modified receipt is returned under "key_bank_receipt" before
                        // finish(), and the toast after finish() still uses f.E().
                        intent.putExtra("key_bank_receipt", bankReceipt);
                        f.E().setResult(Activity.RESULT_OK, intent);
                        f.E().finish();
                        Toast.makeText(f.E(), R.string.fragment_bank_receipt_edit__bank_receipt_saved_successfully, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    @Override
    public void onBankAccountsLoaded(ArrayList bankAccounts) {
        switch (this.kind) {
            case 1: {
                    BankReceiptEditFragment f = (BankReceiptEditFragment) this.target;
                    if (f.E() != null) {
                        // A BankAccountItem with the "none" label is inserted at index 0, so real
                        // accounts shift by one position.
                        f.bankAccounts = bankAccounts == null ? new ArrayList<>() : new ArrayList<>(bankAccounts);
                        f.bankAccounts.add(0, new BankAccountItem(f.N(R.string.fragment_bank_receipt_edit__none)));
                        // With an available welfare service, bind waits for the attachment target
                        // initialized for the receipt's request (task 12). Otherwise it binds at
                        // once with the lists already set.
                        if (!(f.repository instanceof PersonalLoanInnDefaultController)) {
                            // innRequestEncGuid is read from f.bankReceipt, so bankReceipt must be
                            // set before the accounts load.
                            SettingsStore args = new SettingsStore(f.bankReceipt.innRequestEncGuid, 1);
                            new ItemRequestTask(f.E(), f.E(), args, f.itemRequestCallback, 12).start();
                        } else {
                            BankReceiptEditFragment.bind(f);
                        }
                    }
                }
                break;
        }
    }
    @Override
    public void onBankReceiptInitialized(AttachmentTarget target) {
        switch (this.kind) {
            case 1: {
                    BankReceiptEditFragment f = (BankReceiptEditFragment) this.target;
                    // No null check on f.E() here. target may be null when bind runs.
                    f.attachmentTarget = target;
                    BankReceiptEditFragment.bind(f);
                }
                break;
        }
    }
    @Override
    public void showFamilyRelations(ArrayList familyRelations) {
        switch (this.kind) {
            case 9: {
                    RelatedPersonCreateFragment f = (RelatedPersonCreateFragment) this.target;
                    if (f.E() != null) {
                        // Same placeholder rule as for vehicles: a FamilyRelationItem with a null
                        // encId and the "none" label goes in at index 0.
                        f.familyRelations = familyRelations == null ? new ArrayList<>() : new ArrayList<>(familyRelations);
                        FamilyRelationItem none = new FamilyRelationItem();
                        none.encId = null;
                        none.title = f.N(R.string.fragment_inn_request_create__none);
                        f.familyRelations.add(0, none);
                        Context context = f.E();
                        InnCallback callback = f.submitCallback;
                        Object parsed = null;
                        if (context != null) {
                            // Form field states are read from JSON cached under
                            // "key_related_person_form_data"; if the cache is missing, unreadable
                            // or empty, or its first item is null, config task 4 fetches them;
                            // otherwise submitCallback receives the cached list.
                            String json = PreferenceManager.getDefaultSharedPreferences(context).getString("key_related_person_form_data", null);
                            if (json != null) {
                                try {
                                    parsed = new JsonParser().parse(RelatedPersonFormDataModel[].class, json);
                                } catch (JsonException ignored) {
                                    // an unreadable cached value is treated as missing
                                }
                            }
                        }
                        ArrayList fieldStates = ListUtils.asList((RelatedPersonFormDataModel[]) parsed);
                        if (ListUtils.isEmpty(fieldStates) || ((ReceiptState) fieldStates.get(0)).item == null) {
                            new WelfareConfigTask(context, context, callback, 4).start();
                        } else {
                            callback.showRelatedPersonFormData(fieldStates);
                        }
                    }
                }
                break;
        }
    }
    @Override
    public void onCostVisibilityReceived(Boolean mission) {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    // The flag is stored as given, and setupViews runs with it; no f.E() check is
                    // made here.
                    f.isCostCalculationEnabled = mission;
                    f.setupViews();
                }
                break;
        }
    }
    @Override
    public void onCostCalculated(Coordinates coordinates) {
        switch (this.kind) {
            case 4: {
                    InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                    // costCalculationMode keeps the whole result, null included, and requestEntity
                    // takes the request guid returned with the cost.
                    f.costCalculationMode = coordinates;
                    if (coordinates != null) {
                        f.requestEntity.encGuid = coordinates.innRequestEncGuid;
                    }
                    if (coordinates != null) {
                        // Both amounts are formatted with DecimalStyle.NONE; focus then moves to
                        // the cost button through a posted FocusRunnable with index 1, which runs
                        // later on that view's message queue.
                        f.costText.setText(ListUtils.formatDecimal(coordinates.cost, DecimalStyle.NONE));
                        f.personnelCostText.setText(ListUtils.formatDecimal(f.costCalculationMode.personnelPercentCost, DecimalStyle.NONE));
                        f.calculateCostButton.post(new FocusRunnable(f, 1));
                    }
                }
                break;
        }
    }
    /**
     * This is not an override: it casts target to InnRequestViewFragment whatever kind is, and
     * onTokenItemsReceived calls it when cached statuses are usable.
     */
    public void populateSearchItems(ArrayList list) {
        InnRequestViewFragment f = (InnRequestViewFragment) this.target;
        if (f.activity.E() != null) {
            f.selectionItems = list == null ? new ArrayList<>() : new ArrayList<>(list);
            // An "all" item with a null code is inserted at index 0, so selectionIndex must fall
            // inside the new list; with two statuses the list holds three items, and
            // selectionIndex 3 throws IndexOutOfBoundsException.
            NamedItem all = new NamedItem();
            all.code = null;
            all.title = f.activity.N(R.string.fragment_cartable_personal_inn_request_archive_search__all);
            f.selectionItems.add(0, all);
            f.selectionLabel.setText(((NamedItem) f.selectionItems.get(f.selectionIndex)).title);
            // The label becomes clickable only after the items exist; the container is then shown
            // and the progress indicator hidden.
            f.selectionLabel.setOnClickListener(new DateFilterClickListener(f, 2));
            f.container.setVisibility(View.VISIBLE);
            f.progressIndicator.hide();
        }
    }
    /**
     * Sets the token items first, then loads statuses from the "key_inn_request_statuses" cache,
     * falling back to LoadInnDataTask 0 with refreshListener.
     */
    public void onTokenItemsReceived(ArrayList list) {
        InnRequestViewFragment f = (InnRequestViewFragment) this.target;
        if (f.activity.E() != null) {
            f.tokenView.setItems(list == null ? new ArrayList<>() : list);
            FragmentActivity context = f.activity.E();
            InnCallback refreshListener = f.refreshListener;
            Object parsed = null;
            if (context != null) {
                String json = PreferenceManager.getDefaultSharedPreferences(context).getString("key_inn_request_statuses", null);
                if (json != null) {
                    try {
                        parsed = new JsonParser().parse(InnRequestStatusModel[].class, json);
                    } catch (JsonException ignored) {
                        // an unreadable cached value is treated as missing
                    }
                }
            }
            ArrayList statuses = ListUtils.asList((InnRequestStatusModel[]) parsed);
            // The cached list is used only when it is non-empty and its first code is non-null, so
            // a cache holding only an item with a null code triggers a reload.
            if (!ListUtils.isEmpty(statuses) && ((NamedItem) statuses.get(0)).code != null) {
                refreshListener.populateSearchItems(statuses);
            } else {
                new LoadInnDataTask(context, context, refreshListener, 0).start();
            }
        }
    }
    @Override
    public void onInnRequestsLoaded(int totalCount, ArrayList requests) {
        switch (this.kind) {
            case 7:
                // Results are delivered only when totalCount equals the static
                // CartableFragment.refreshCount, so a result that carries another count is
                // ignored.
                if (totalCount == CartableFragment.refreshCount) {
                    InnRequestArchivePresenter c = (InnRequestArchivePresenter) this.target;
                    // The last argument is true only for the PERSONAL_INN_REQUEST_ARCHIVE cartable
                    // type.
                    c.callback.f(c, c.fragment, requests, c.fragment.cartableType == CartableType.PERSONAL_INN_REQUEST_ARCHIVE);
                }
                break;
        }
    }
    @Override
    public void onInnRequestDetailReceived(InnRequest2 innRequest) {
        switch (this.kind) {
            case 5: {
                    InnRequestDetailFragment f = (InnRequestDetailFragment) this.target;
                    // request is replaced before bindRequestDetail runs; no f.E() check is made
                    // here.
                    f.request = innRequest;
                    f.bindRequestDetail();
                }
                break;
        }
    }
    @Override
    public final void onExceptionOccurred(int task, ErrorInfo errorInfo) {
        // Kind 9, and any kind without its own case, falls to default and is treated as a
        // RelatedPersonCreateFragment; each branch passes the error and a tag built from a prefix
        // and the task number to that screen's showError.
        switch (this.kind) {
            default: {
                RelatedPersonCreateFragment f = (RelatedPersonCreateFragment) this.target;
                f.formHelper.showError(f.E(), errorInfo, "f1mInnCallback.onExceptionOccurred():" + task);
                break;
            }
            case 3: {
                BankReceiptsFragment f = (BankReceiptsFragment) this.target;
                f.throttler.showError(f.E(), errorInfo, "mmInnCallback.onExceptionOccurred():" + task);
                break;
            }
            case 4: {
                InnRequestCreateFragment f = (InnRequestCreateFragment) this.target;
                f.statusHelper.showError(f.E(), errorInfo, "h0mInnCallback.onExceptionOccurred():" + task);
                break;
            }
            case 5: {
                InnRequestDetailFragment f = (InnRequestDetailFragment) this.target;
                f.tabHolder.showError(f.E(), errorInfo, "q0mInnCallback.onExceptionOccurred():" + task);
                break;
            }
            case 6: {
                InnRequestArchiveViewHolder h = (InnRequestArchiveViewHolder) this.target;
                // The holder's context is cast to FragmentActivity for showError, so it must be
                // one.
                h.clickHelper.showError((FragmentActivity) h.context, errorInfo, "u0mInnCallback.onExceptionOccurred():" + task);
                break;
            }
            case 0: {
                BankReceiptDetailFragment f = (BankReceiptDetailFragment) this.target;
                f.activityResultHelper.showError(f.E(), errorInfo, "emInnCallback.onExceptionOccurred():" + task);
                break;
            }
            case 7: {
                InnRequestArchivePresenter p = (InnRequestArchivePresenter) this.target;
                CartableFragment f = p.fragment;
                // Items are cleared, the list reloads and stops refreshing only when task matches
                // the current refreshCount.
                if (task == CartableFragment.refreshCount) {
                    f.resetItems();
                    f.itemsRecyclerView.addPageItems(null, true, f.cartableType == CartableType.PERSONAL_INN_REQUEST_ARCHIVE);
                    f.itemsRecyclerView.setRefreshing(false);
                }
                // Unlike the other branches, this tag does not include the task number.
                p.helper.showError(f.E(), errorInfo, "w0".concat("$InnCallback.onExceptionOccurred()"));
                break;
            }
            case 8: {
               InnRequestViewFragment f = (InnRequestViewFragment) this.target;
               f.dateFormatter.showError(f.activity.E(), errorInfo, "z0$InnCallback.onExceptionOccurred():" + task);
               break;
            }
            case 1: {
                BankReceiptEditFragment f = (BankReceiptEditFragment) this.target;
                f.fileChooser.showError(f.E(), errorInfo, "g$InnCallback.onExceptionOccurred():" + task);
                break;
            }
            case 2: {
                BankReceiptAdapter adapter = (BankReceiptAdapter) this.target;
                adapter.throttler.showError((FragmentActivity) adapter.context, errorInfo, "lmInnCallback.onExceptionOccurred():" + task);
                break;
            }
        }
    }
}
