/*
 * Runs one deferred action, chosen by the integer kind, against a target object and an argument
 * given at construction. Most kinds cast target and argument to fixed types, so the caller must
 * pair them to match the kind. Otherwise a ClassCastException is thrown when run() executes.
 * Actions cover picker and token-field updates, editor page loading, navigation menu handling,
 * lock-guarded runs, observer and listener fan-out, future completion and queue hand-off. Kinds 23
 * and 24 go through the two private helpers, which share state with other holders by synchronizing
 * on the holder object. Kind 9, and any kind without its own case, falls to the default queue
 * hand-off.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;

import app.ess.dispatch.CallbackDispatcher;
import app.workspec.db.Snapshot;
import app.assessment.event.PersonnelOption;
import app.dranobex.DranoBexArchiveSearch;
import app.dranobex.DranoBexCreateFragment;
import app.network.handler.NetworkHandler;
import app.report.ReportFragment;

import viewtags.ViewTimestampTagger;

import cartable.CartableFragment;
import cartable.CartableType;

import com.jaltetec.datetimepicker.time.RadialPickerLayout;
import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.chipsview.TokenSuggestionFilter;
import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment;
import com.jaltetec.didgah.ess.itemrequest.ReplyTextWatcher;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.jaltetec.didgah.ess.preferences.ESSSettingsActivity;
import com.jaltetec.didgah.ess.shift.ShiftActivity;

import tasks.BaseAsyncTask;
import error.ErrorInfo;

import editor.CKEditorController;
import editor.EditorChromeClient;
import editor.EditorContent;
import editor.EditorWebClient;

import registry.Observer;
import registry.ObserverRegistry;
import registry.RegistryEvent;

import payroll.ConfigValue;

import fonts.FontLoader;

import proxy.ProxyHolder;

import locks.ReleasableLock;

import listeners.DataListener;

import events.DataEvent;

import deferred.DeferredResult;
import deferred.PendingResults;

import payroll.calculation.PayrollArchiveSearchFragment;

import concurrent.TaskFuture;
import concurrent.ThreadConfig;

import remotework.ModeDispatcher;

import app.attachment.BaseLifecycleFragment;
import app.attachment.ErrorAwareFragment;

import queue.BlockingQueueHolder;
import queue.QueueItem;

import provider.ResultValue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class TaskRunner implements Runnable {
    /**
     * Picks the branch in run(); kind 9 has no case of its own and reaches the default branch.
     */
    public final int kind;
    /**
     * Cast per kind; in kinds 20 and 26 the roles swap, so the runnable or callable sits here.
     */
    public final Object target;
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Publishes a value into a DeferredResult exactly once. The handler is detached and the value
     * stored together under the result's lock, so no reader sees one change without the other.
     */
    private final void provide2() {
        DeferredResult deferredResult = (DeferredResult) this.target;
        ResultValue resultValue = (ResultValue) this.argument;
        // The once-only check reads delegate before the lock is taken. A second call on an already
        // provided result throws IllegalStateException.
        if (deferredResult.delegate != DeferredResult.NOT_PROVIDED) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        CallbackDispatcher callbackDispatcher;
        synchronized (deferredResult) {
            callbackDispatcher = deferredResult.handler;
            deferredResult.handler = null;
            deferredResult.delegate = resultValue;
        }
        // The detached handler is only checked for null here. getClass() throws
        // NullPointerException if no handler was set.
        callbackDispatcher.getClass();
    }

    /**
     * Routes one value into PendingResults under that object's lock, which guards both the pending
     * list and the values list.
     */
    private final void deliver() {
        PendingResults pendingResults = (PendingResults) this.target;
        ResultValue resultValue = (ResultValue) this.argument;
        synchronized (pendingResults) {
            // Values are queued until the result set exists, then resolved directly into it.
            if (pendingResults.values == null) {
                pendingResults.pendingValues.add(resultValue);
            } else {
                // get() runs at delivery time, so the value is resolved while the lock is still
                // held.
                pendingResults.values.add(resultValue.get());
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Shared loop counter, used only by kinds 2 and 5, and it starts at 0 for each run.
        int index = 0;
        switch (kind) {
            case 0: {
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.target;
                Boolean[] boolArr = (Boolean[]) this.argument;
                // Input is re-enabled before the selection is made, so the listener callback below
                // sees the picker accepting touches again.
                radialPickerLayout.inputEnabled = true;
                // The value is computed from the last stored touch angle, with the first element
                // of the Boolean array passed through. It is saved as lastValueSelected before the
                // listener hears of it.
                int value = radialPickerLayout.selectValue(radialPickerLayout.touchDegrees, boolArr[0], false, true);
                radialPickerLayout.lastValueSelected = value;
                radialPickerLayout.listener.onValueSelected(false, radialPickerLayout.getCurrentItemShowing(), value);
                return;
            }
            case 1: {
                ReleasableLock lock = (ReleasableLock) this.target;
                Runnable action = (Runnable) this.argument;
                // Dereferences the lock before the action starts, so a null lock fails without
                // running the action.
                lock.getClass();
                try {
                    action.run();
                    return;
                } finally {
                    // The lock is released even if the action throws; the exception then
                    // propagates out of run().
                    lock.release();
                }
            }
            case 2: {
                ViewTimestampTagger viewTimestampTagger = (ViewTimestampTagger) this.target;
                View[] viewArr = (View[]) this.argument;
                int timestampKey = viewTimestampTagger.timestampTagKey;
                // -1 disables either tag. Every view gets its own System.nanoTime() reading, so
                // views later in the array get slightly larger timestamps.
                if (timestampKey != -1) {
                    for (View view : viewArr) {
                        view.setTag(timestampKey, Long.valueOf(System.nanoTime()));
                    }
                }
                // Clearing happens after stamping. If both keys are the same id, the timestamp
                // just written is removed again.
                if (viewTimestampTagger.clearedTagKey != -1) {
                    int length = viewArr.length;
                    while (index < length) {
                        viewArr[index].setTag(viewTimestampTagger.clearedTagKey, null);
                        index++;
                    }
                    return;
                }
                return;
            }
            case 3: {
                TokenSuggestionFilter tokenSuggestionFilter = (TokenSuggestionFilter) this.target;
                TokenSuggestionFilter.Results filterResults = (TokenSuggestionFilter.Results) this.argument;
                // Results are published against the adapter's last filter text, not a constraint
                // carried with the results.
                tokenSuggestionFilter.publishResults(tokenSuggestionFilter.adapter.lastFilterText, filterResults);
                return;
            }
            case 4: {
                TokenCompleteTextView tokenCompleteTextView = (TokenCompleteTextView) this.target;
                String text = (String) this.argument;
                int classInit = TokenCompleteTextView.classInitFlag;
                tokenCompleteTextView.append(text);
                return;
            }
            case 5: {
                TokenCompleteTextView tokenCompleteTextView = (TokenCompleteTextView) this.target;
                android.util.SparseArray pairMap = (android.util.SparseArray) this.argument;
                int classInit = TokenCompleteTextView.classInitFlag;
                tokenCompleteTextView.getClass();
                // SparseArray keys come back in ascending order, and each insert shifts the text
                // after it. So a key is an offset in the text as already extended. For "xyz" with
                // {1:"A", 3:"B"}: A at 1 gives "xAyz", then B at 3 gives "xAyBz".
                while (index < pairMap.size()) {
                    tokenCompleteTextView.getText().insert(pairMap.keyAt(index), (CharSequence) pairMap.get(pairMap.keyAt(index)));
                    index++;
                }
                return;
            }
            case 6: {
                TokenCompleteTextView tokenCompleteTextView = (TokenCompleteTextView) this.target;
                Editable editable = (Editable) this.argument;
                int classInit = TokenCompleteTextView.classInitFlag;
                tokenCompleteTextView.getClass();
                try {
                    // Moves the caret to the end of the given Editable's length. If that length
                    // does not fit the view's own text, the exception is swallowed and the caret
                    // stays put.
                    tokenCompleteTextView.setSelection(editable.length());
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 7: {
                TokenCompleteTextView tokenCompleteTextView = (TokenCompleteTextView) this.target;
                List<ChipToken> list = (List) this.argument;
                // A null list changes nothing. A field already holding exactly tokenLimit tokens
                // also takes no more.
                if (list == null) {
                    int classInit = TokenCompleteTextView.classInitFlag;
                    tokenCompleteTextView.getClass();
                    return;
                } else if (tokenCompleteTextView.tokens.size() != tokenCompleteTextView.tokenLimit) {
                    // Adds tokens until the limit is reached.
                    int size = tokenCompleteTextView.tokens.size();
                    // The count is kept locally and increased per call, without re-reading tokens.
                    // With limit 3, 1 existing token and a list of 4, two are added and the loop
                    // stops. The stop test is equality with that count.
                    for (ChipToken chipToken : list) {
                        tokenCompleteTextView.addToken(chipToken);
                        size++;
                        if (size == tokenCompleteTextView.tokenLimit) {
                            return;
                        }
                    }
                    return;
                } else {
                    return;
                }
            }
            case 8: {
                ItemDetailFragment itemDetailFragment = (ItemDetailFragment) this.target;
                ((EditText) this.argument).addTextChangedListener(new ReplyTextWatcher(1, itemDetailFragment));
                return;
            }
            case 10: {
                BaseAsyncTask baseAsyncTask = (BaseAsyncTask) this.target;
                Exception exc = (Exception) this.argument;
                // Listeners always get an ErrorInfo: one passed in is used as is, and any other
                // exception is wrapped. The task's requestCode tells the listener which request
                // failed.
                baseAsyncTask.errorListener.onExceptionOccurred(baseAsyncTask.requestCode, exc instanceof ErrorInfo ? (ErrorInfo) exc : new ErrorInfo(exc));
                return;
            }
            case 11: {
                CKEditorController cKEditorController = (CKEditorController) this.target;
                String content = ((EditorContent) this.argument).html;
                // Escaped for embedding in a single-quoted JavaScript string inside a script block.
                String escapedContent = content == null ? "" : content.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace("'", "\\'").replace("</", "<\\/");
                String baseUrl = ServiceUrls.baseUrl;
                // The editor script is fetched from the service's core path, which fixes its URL
                // at load time.
                String editorScriptUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.corePath, "/kernel/core/staticfile/GetCKEditor");
                // The page builds the editor, fills it with the escaped content once creation
                // resolves, and defines getOutput(). That function turns the editor data into a
                // DOCX blob, reads it as a base64 data URL and passes it to
                // window.bridge.onOutput.
                String html = "<html lang=\"en\">\n<head>\n    <meta charset=\"utf-8\">\n    <link rel=\"stylesheet\" href=\"file:///android_asset/styles.css\">\n</head>\n<body>\n    <div id=\"editor\">\n    </div>\n    \n    <script src=\"" + editorScriptUrl + "\"></script>\n \n <script>\n var editor;\n ClassicEditor.create(document.querySelector('#editor'),{...ClassicEditor.smartEditorConfig})\n .then(newEditor => {\n          editor = newEditor;\n          editor.setData('" + escapedContent + "')\n          }).catch(error => {console.error(error)});\n                \n    function blobToBase64(blob) {\n        return new Promise((resolve, _) => {\n            const reader = new FileReader();\n            reader.onloadend = () => resolve(reader.result);\n            reader.readAsDataURL(blob);\n        });\n    }\n                \n    function getOutput() {\n        const editorData = editor.getData();\n        const blob=window.htmlDocx.asBlob(editorData);\n        blobToBase64(blob).then(base64String => {window.bridge.onOutput(base64String)});\n    }\n</script>\n</body>\n</html>";
                new String(html.getBytes(), StandardCharsets.UTF_8).replaceAll("#", "#");
                ((CKEditorWebView) cKEditorController.binding.editorWebView).setWebChromeClient(new EditorChromeClient(cKEditorController, editorScriptUrl));
                ((CKEditorWebView) cKEditorController.binding.editorWebView).loadDataWithBaseURL("", html, "text/html; charset=utf-8", null, null);
                ((CKEditorWebView) cKEditorController.binding.editorWebView).setWebViewClient(new EditorWebClient(0, cKEditorController));
                return;
            }
            case 12: {
                MainActivity mainActivity = (MainActivity) this.target;
                MenuItem menuItem = (MenuItem) this.argument;
                int classInit = MainActivity.INITIAL_STATE;
                mainActivity.getClass();
                // Handles one navigation menu tap; an id that matches no branch does nothing.
                if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_report) {
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    // The report item only acts when a cartable list is showing. It stores REPORT
                    // as the last folder and asks for report content with a null type.
                    if (currentFragment instanceof CartableFragment) {
                        ESSPreferenceUtils.saveLastFolder(mainActivity, CartableType.REPORT);
                        mainActivity.showContentFor(null);
                        return;
                    }
                    return;
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_leave) {
                    // The folder last used inside this section is loaded and then saved as the
                    // overall last folder, before any screen change.
                    ESSPreferenceUtils.saveLastFolder(mainActivity, ESSPreferenceUtils.loadLastFolderLeave(mainActivity));
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    // A cartable of another type switches to the section root, and a report screen
                    // shows the root's content. Already being on this root changes only the saved
                    // folder.
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.LEAVE_ROOT) {
                        mainActivity.openCartable(CartableType.LEAVE_ROOT);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.LEAVE_ROOT);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_mission) {
                    ESSPreferenceUtils.saveLastFolder(mainActivity, ESSPreferenceUtils.loadLastFolderMission(mainActivity));
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.MISSION_ROOT) {
                        mainActivity.openCartable(CartableType.MISSION_ROOT);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.MISSION_ROOT);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_forgotten_log) {
                    ESSPreferenceUtils.saveLastFolder(mainActivity, ESSPreferenceUtils.loadLastFolderJalteRel(mainActivity));
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.FORGOTTEN_LOG_ROOT) {
                        mainActivity.openCartable(CartableType.FORGOTTEN_LOG_ROOT);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.FORGOTTEN_LOG_ROOT);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_remote_work) {
                    ESSPreferenceUtils.saveLastFolder(mainActivity, ESSPreferenceUtils.loadLastFolderRemoteWork(mainActivity));
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.REMOTE_WORK_ROOT) {
                        mainActivity.openCartable(CartableType.REMOTE_WORK_ROOT);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.REMOTE_WORK_ROOT);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_extra_work) {
                    ESSPreferenceUtils.saveLastFolder(mainActivity, ESSPreferenceUtils.loadLastFolderExtraWork(mainActivity));
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.EXTRA_WORK_ROOT) {
                        mainActivity.openCartable(CartableType.EXTRA_WORK_ROOT);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.EXTRA_WORK_ROOT);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_decree) {
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    // Decree items save no last folder. The fragment is switched with showCartable
                    // and then the activity opens the same type.
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.DECREE) {
                        BaseLifecycleFragment fragment = mainActivity.currentFragment;
                        ((CartableFragment) fragment).showCartable(CartableType.DECREE);
                        mainActivity.openCartable(CartableType.DECREE);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.DECREE);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_decree_archive) {
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.DECREE_ARCHIVE) {
                        BaseLifecycleFragment fragment = mainActivity.currentFragment;
                        ((CartableFragment) fragment).showCartable(CartableType.DECREE_ARCHIVE);
                        mainActivity.openCartable(CartableType.DECREE_ARCHIVE);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.DECREE_ARCHIVE);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_effective_event_archive) {
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.EFFECTIVE_EVENT_ARCHIVE) {
                        BaseLifecycleFragment fragment = mainActivity.currentFragment;
                        // The fragment is reset only while E() returns non-null; openCartable
                        // below runs either way. The static refreshCount is raised and the search
                        // panel closed before the new type is set.
                        if (((CartableFragment) fragment).E() != null) {
                            ++CartableFragment.refreshCount;
                            CartableFragment cartableFragment = (CartableFragment) fragment;
                            cartableFragment.isSearchPanelOpen = false;
                            cartableFragment.cartableType = CartableType.EFFECTIVE_EVENT_ARCHIVE;
                            cartableFragment.itemsRecyclerView.setRefreshing(false);
                            cartableFragment.searchPanelContainer.setVisibility(View.VISIBLE);
                            // cartableType was set just above, so this always evaluates to
                            // View.VISIBLE.
                            cartableFragment.dranoBexSearchPanel.setVisibility(cartableFragment.cartableType != CartableType.EFFECTIVE_EVENT_ARCHIVE ? View.GONE : View.VISIBLE);
                            // The archive's search state is cleared after its panel is made
                            // visible.
                            cartableFragment.dranoBexSearchState.reset();
                        }
                        mainActivity.openCartable(CartableType.EFFECTIVE_EVENT_ARCHIVE);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.EFFECTIVE_EVENT_ARCHIVE);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_payroll_calculation_archive) {
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.PAYROLL_CALCULATION_ARCHIVE) {
                        BaseLifecycleFragment fragment = mainActivity.currentFragment;
                        if (((CartableFragment) fragment).E() != null) {
                            ++CartableFragment.refreshCount;
                            CartableFragment cartableFragment = (CartableFragment) fragment;
                            cartableFragment.isSearchPanelOpen = false;
                            cartableFragment.cartableType = CartableType.PAYROLL_CALCULATION_ARCHIVE;
                            cartableFragment.itemsRecyclerView.setRefreshing(false);
                            cartableFragment.searchPanelContainer.setVisibility(View.VISIBLE);
                            // The payroll panel follows the new type, and its search state is then
                            // cleared.
                            cartableFragment.payrollSearchPanel.setVisibility(cartableFragment.cartableType != CartableType.PAYROLL_CALCULATION_ARCHIVE ? View.GONE : View.VISIBLE);
                            cartableFragment.payrollSearchState.reset();
                        }
                        mainActivity.openCartable(CartableType.PAYROLL_CALCULATION_ARCHIVE);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.PAYROLL_CALCULATION_ARCHIVE);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_personal_loan_archive) {
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.PERSONAL_LOAN_ARCHIVE) {
                        BaseLifecycleFragment fragment = mainActivity.currentFragment;
                        if (((CartableFragment) fragment).E() != null) {
                            ++CartableFragment.refreshCount;
                            CartableFragment cartableFragment = (CartableFragment) fragment;
                            cartableFragment.isSearchPanelOpen = false;
                            cartableFragment.cartableType = CartableType.PERSONAL_LOAN_ARCHIVE;
                            cartableFragment.itemsRecyclerView.setRefreshing(false);
                            // For this archive no panel is shown, and the container is hidden with
                            // INVISIBLE, which keeps its layout space.
                            cartableFragment.searchPanelContainer.setVisibility(View.INVISIBLE);
                        }
                        mainActivity.openCartable(CartableType.PERSONAL_LOAN_ARCHIVE);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.PERSONAL_LOAN_ARCHIVE);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_personal_inn_request_archive) {
                    BaseLifecycleFragment currentFragment = mainActivity.currentFragment;
                    if ((currentFragment instanceof CartableFragment) && ((CartableFragment) currentFragment).cartableType != CartableType.PERSONAL_INN_REQUEST_ARCHIVE) {
                        BaseLifecycleFragment fragment = mainActivity.currentFragment;
                        if (((CartableFragment) fragment).E() != null) {
                            ++CartableFragment.refreshCount;
                            CartableFragment cartableFragment = (CartableFragment) fragment;
                            cartableFragment.isSearchPanelOpen = false;
                            cartableFragment.cartableType = CartableType.PERSONAL_INN_REQUEST_ARCHIVE;
                            // Unlike the other archive items, this one leaves the list in
                            // refreshing state. Its search state gets onShake() instead of
                            // reset().
                            cartableFragment.itemsRecyclerView.setRefreshing(true);
                            cartableFragment.searchPanelContainer.setVisibility(View.VISIBLE);
                            cartableFragment.innRequestSearchPanel.setVisibility(cartableFragment.cartableType != CartableType.PERSONAL_INN_REQUEST_ARCHIVE ? View.GONE : View.VISIBLE);
                            cartableFragment.innRequestSearchState.onShake();
                        }
                        mainActivity.openCartable(CartableType.PERSONAL_INN_REQUEST_ARCHIVE);
                        return;
                    } else if (currentFragment instanceof ReportFragment) {
                        mainActivity.showContentFor(CartableType.PERSONAL_INN_REQUEST_ARCHIVE);
                        return;
                    } else {
                        return;
                    }
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_shift) {
                    // These last items open a separate screen and leave the current fragment and
                    // saved folder untouched.
                    mainActivity.startActivity(new Intent(mainActivity, ShiftActivity.class));
                    return;
                } else if (menuItem.getItemId() == R.id.menu_navigation_drawer__item_changes_history) {
                    mainActivity.startActivity(new Intent(mainActivity, ChangeHistoryActivity.class));
                    return;
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_help) {
                    mainActivity.startActivity(new Intent(mainActivity, DidgahHelpActivity.class));
                    return;
                } else if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_setting) {
                    mainActivity.startActivity(new Intent(mainActivity, ESSSettingsActivity.class));
                    return;
                } else {
                    return;
                }
            }
            case 13:
                ((DranoBexArchiveSearch) this.target).pendingEvent = (PersonnelOption) this.argument;
                return;
            case 14:
                ((DranoBexCreateFragment) this.target).lastSelectedRelatedGoal = (PersonnelOption) this.argument;
                return;
            case 15: {
                ObserverRegistry observerRegistry = (ObserverRegistry) this.target;
                Snapshot snapshot = (Snapshot) this.argument;
                // All observers are notified while the registry lock is held, so registering or
                // removing under the same lock waits until the fan-out ends.
                synchronized (observerRegistry.lock) {
                    ArrayList observers = observerRegistry.observers;
                    // The size is read once before the loop, so the loop runs exactly that many
                    // times.
                    int observerCount = observers.size();
                    for (int observerIndex = 0; observerIndex < observerCount; observerIndex++) {
                        ((Observer) observers.get(observerIndex)).onSnapshot(snapshot, false);
                    }
                }
                return;
            }
            case 16:
                ((FontLoader) this.target).onTypefaceLoaded((Typeface) this.argument);
                return;
            case 17: {
                ProxyHolder proxyHolder = (ProxyHolder) this.target;
                RegistryEvent registryEvent = (RegistryEvent) this.argument;
                // Forwards the event to the holder's delegate with the fixed argument 3.
                proxyHolder.delegate.P(registryEvent, 3);
                return;
            }
            case 18: {
                NetworkHandler networkHandler = (NetworkHandler) this.target;
                Object result = this.argument;
                // dismissProgress() always runs before each delivery. The result is passed on as is and
                // may be null.
                networkHandler.dismissProgress();
                networkHandler.handleResponse(result);
                return;
            }
            case 19:
                ((PayrollArchiveSearchFragment) this.target).searchModel = (ConfigValue) this.argument;
                return;
            case 20: {
                // Mirrors kind 1 with the roles swapped: the runnable is the target and the lock
                // is the argument. The lock is released in finally, but it is not dereferenced
                // before the run.
                Runnable runnable = (Runnable) this.target;
                ReleasableLock releasableLock = (ReleasableLock) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    releasableLock.release();
                }
            }
            case 21: {
                List listeners = (List) this.target;
                DataEvent dataEvent = (DataEvent) this.argument;
                // Listeners get the payload in list order; one that throws stops delivery to those
                // after it.
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((DataListener) it.next()).onData(dataEvent.payload);
                }
                return;
            }
            case 22: {
                ErrorAwareFragment errorAwareFragment = (ErrorAwareFragment) this.target;
                FragmentActivity fragmentActivity = (FragmentActivity) this.argument;
                try {
                    // The error dialog is shown under a fixed tag through the activity's support
                    // fragment manager. Any exception is swallowed, so the dialog is simply not
                    // shown.
                    errorAwareFragment.J0(fragmentActivity.getSupportFragmentManager(), "server_error_handler_tag_error_dialog");
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 23:
                provide2();
                return;
            case 24:
                deliver();
                return;
            case 25: {
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                Runnable task = (Runnable) this.argument;
                // Priority and StrictMode policy are set on the thread that runs this. They are
                // not restored, so they stay after the task ends. A null policy keeps the thread's
                // current one.
                android.os.Process.setThreadPriority(threadConfig.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            }
            case 26: {
                Callable callable = (Callable) this.target;
                // The future is taken from the argument's target field. The callable's result
                // completes it, and any exception from call() completes it exceptionally rather
                // than propagating.
                TaskFuture taskFuture = (TaskFuture) ((ModeDispatcher) this.argument).target;
                try {
                    taskFuture.complete(callable.call());
                    return;
                } catch (Exception e) {
                    taskFuture.completeExceptionally(e);
                    return;
                }
            }
            default: {
                BlockingQueueHolder blockingQueueHolder = (BlockingQueueHolder) this.target;
                QueueItem queueItem = (QueueItem) this.argument;
                // The holder is dereferenced before putting, so a null holder fails before
                // anything is queued.
                blockingQueueHolder.getClass();
                try {
                    // put() blocks while the queue is full. If interrupted, the item is dropped
                    // and the interrupt flag is set again for the caller.
                    blockingQueueHolder.queue.put(queueItem);
                    return;
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
