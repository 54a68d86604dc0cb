/*
 * Base for the per-type controllers that fill a CartableFragment's item list, with a factory that
 * maps each root CartableType to its controller. The fragment is fixed at construction, and
 * callback, stored in attach by DefaultCartableController, later receives loaded items.
 * withEndOfDayHeaders inserts day headers into each page and records them in seenItems, so paging
 * through several calls gives each day one header; clearSeenItems resets that memory so a new list
 * starts with full headers.
 */
package cartable;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.h4_2;

import app.access.PersonnelConfiguration;
import app.approval.DecreeListController;
import app.dranobex.DranoBexArchiveSearchPresenter;
import app.extrawork2.ExtraWorkListDelegate;
import app.itemselection.SelectionCallbacks;
import app.itemselection.SortableItem;
import app.loan.LoanListController;
import app.mission.MissionCartableController;
import app.welfare.inn.InnRequestArchivePresenter;
import jalterel.JalteRelController;
import leave.LeaveCartableController;
import payroll.calculation.PayrollArchiveListFragment;
import remotework.RemoteWorkCartableController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class CartableController {

    public final CartableFragment fragment;
    /**
     * Set through attach; CartableCallback hands loaded calculations to its f.
     */
    public h4_2 callback;
    /**
     * Headers already emitted; matching a new header against them relies on CartableDateItem's
     * equals and hashCode.
     */
    public final HashSet seenItems = new HashSet();

    public CartableController(CartableFragment cartableFragment) {
        this.fragment = cartableFragment;
    }

    public abstract SelectionCallbacks getAdapter();

    public abstract void setFilter(PersonnelConfiguration personnelConfiguration);

    public abstract void attach(FolderKey folderKey, int i, h4_2 callback);

    public abstract void onPageSelected(int i);

    public abstract void onActivityResult(Intent intent, int i);

    public abstract void refresh();

    public abstract void onPositionChanged(int i);

    public abstract void restoreState(Bundle bundle);

    public abstract void onVisibilityChanged(int i, boolean z);

    /**
     * DECREE and DECREE_ARCHIVE share one controller class; any type without a case throws
     * IllegalArgumentException.
     */
    public static CartableController create(CartableFragment cartableFragment, CartableType cartableType) {
        switch (cartableType) {
            case LEAVE_ROOT:
                return new LeaveCartableController(cartableFragment);
            case MISSION_ROOT:
                return new MissionCartableController(cartableFragment);
            case FORGOTTEN_LOG_ROOT:
                return new JalteRelController(cartableFragment);
            case EFFECTIVE_EVENT_ARCHIVE:
                return new DranoBexArchiveSearchPresenter(cartableFragment);
            case PAYROLL_CALCULATION_ARCHIVE:
                return new PayrollArchiveListFragment(cartableFragment);
            case REMOTE_WORK_ROOT:
                return new RemoteWorkCartableController(cartableFragment);
            case EXTRA_WORK_ROOT:
                return new ExtraWorkListDelegate(cartableFragment);
            case DECREE:
            case DECREE_ARCHIVE:
                return new DecreeListController(cartableFragment);
            case PERSONAL_LOAN_ARCHIVE:
                return new LoanListController(cartableFragment);
            case PERSONAL_INN_REQUEST_ARCHIVE:
                return new InnRequestArchivePresenter(cartableFragment);
            case DEFAULT_ROOT:
                return new DefaultCartableController(cartableFragment);
            default:
                throw new IllegalArgumentException(cartableType + " is not a root flag");
        }
    }

    // Puts a date header (end of that day) before the first item of each day not seen yet.
    public ArrayList withEndOfDayHeaders(List list) {
        // A null page stays null; an empty page gives an empty list.
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            SortableItem sortableItem = (SortableItem) iterator.next();
            CartableDateItem cartableDateItem = new CartableDateItem();
            long timestampOf = CartableDateItem.timestampOf(sortableItem);
            // Items with a negative time all share a single header whose timestamp is -1.
            if (timestampOf < 0) {
                cartableDateItem.timestamp = -1;
            } else {
                // Calendar.getInstance uses the default time zone, so day boundaries follow the
                // device's zone.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(CartableDateItem.timestampOf(sortableItem));
                // An item at 10:15:30 gets a header at 23:59:59.999 on the same day.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                cartableDateItem.timestamp = calendar.getTimeInMillis();
            }
            // For items on days A, A, B this yields header A, item, item, header B, item; a later
            // page with another A item adds no header for A. Unsorted input gets a header only
            // where a day first appears.
            if (!this.seenItems.contains(cartableDateItem)) {
                this.seenItems.add(cartableDateItem);
                arrayList.add(cartableDateItem);
            }
            // Every item is kept, in its original order, after any header.
            arrayList.add(sortableItem);
        }
        return arrayList;
    }

    /**
     * Without this, days seen in an earlier list get no header when a fresh list is built.
     */
    public final void clearSeenItems() {
        this.seenItems.clear();
    }
}
