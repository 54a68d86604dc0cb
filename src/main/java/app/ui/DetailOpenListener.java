/*
 * Opens a detail screen for the list row at a stored position, with kind choosing the list's
 * controller type and the detail fragment. Every execute branch takes the same steps in the same
 * order. It reads the row from the cartable fragment's recycler view, refreshes the main activity
 * and records the selection, then builds the detail fragment from the row's identifying data. Next
 * it passes that fragment to an a_2 built on the activity's support FragmentManager under the tag
 * "fragment_detail_tag", and finally stores it in the MainActivity's detailFragment. The
 * accessibility path, perform, ignores kind and only sets a side sheet state.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import app.welfare.inn.InnRequestArchivePresenter;
import app.welfare.inn.InnRequestDetailFragment;
import app.welfare.inn.TimedItem;
import app.loan.LoanDetailFragment;
import app.loan.LoanIdentifier;
import app.loan.LoanListController;
import app.leave2.LeaveDetailFragment;
import app.dranobex.DranoBexArchiveSearchPresenter;
import app.dranobex.DranoBexDetailFragment;
import app.dranobex.EventFilter;
import app.mission.BaseMissionItem;
import app.mission.MissionCartableController;
import app.mission.MissionDetailFragment;
import app.approval.Decree;
import app.approval.DecreeDetailFragment;
import app.approval.DecreeListController;
import app.extrawork2.ExtraWorkItem;
import app.extrawork2.ExtraWorkListDelegate;
import app.util.ActionCallback;
import extrawork.ExtraWorkDetailFragment;
import cartable.CartableFragment;
import detail.JalteRelDetailFragment;
import jalterel.JalteRelController;
import jalterel.JalteRelItem;
import leave.LeaveCartableController;
import leave.LeaveItemBase;
import payroll.calculation.PayrollArchiveListFragment;
import payroll.calculation.PayrollArchiveSearchFragment;
import payroll.calculation.PayrollCalculationDetailFragment;
import payroll.calculation.SimpleCalculation;
import payroll.PersonnelOption;
import remotework.AbstractRemoteWorkItem;
import remotework.RemoteWorkCartableController;
import remotework.RemoteWorkDetailFragment;

/**
 * One instance serves two entry points, so the expected type of target depends on which one runs:
 * perform needs a SideSheetBehavior, while execute needs the controller type that matches kind.
 */
public final class DetailOpenListener implements AccessibilityViewCommand, ActionCallback {
    /**
     * Selects the execute branch: values 1 to 9 each have their own branch and every other value
     * shares the default one. perform never reads it.
     */
    public final int kind;

    public final Object target;

    /**
     * For execute this is an index into the list's items; for perform it is the state value handed
     * to setState.
     */
    public final int position;

    /**
     * The argument order is position, kind, target, which differs from the order in which the
     * fields are declared.
     */
    public DetailOpenListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    /**
     * Always returns true, so the command is reported as handled whatever state value was set.
     */
    @Override
	public boolean perform(View view, CommandArguments arguments) {
		SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
		sideSheetBehavior.setState(position);
		return true;
	}

    @Override
	public void execute() {
		// Each kind opens the detail of the clicked item of a different list.
		switch (this.kind) {
            case 1:
            {
                // Casting target throws ClassCastException when kind and target disagree, and the
                // row cast below fails the same way if the list holds another row type.
                CartableFragment cartableFragment2 = ((LeaveCartableController) target).fragment;
                CustomRecyclerView customRecyclerView2 = cartableFragment2.itemsRecyclerView;
                int itemPosition = position;
                // The row is read when execute runs, not when this object was created, so the
                // stored position must still index the intended row at that moment.
                LeaveItemBase leaveItemBase = (LeaveItemBase) customRecyclerView2.getItem(itemPosition);
                // Refreshing the activity and recording selectedItemPosition happen before the
                // detail is built, so the cartable's recorded selection already points at the row
                // being opened.
                cartableFragment2.refreshMainActivity();
                cartableFragment2.selectedItemPosition = itemPosition;
                if (cartableFragment2.isTabletLandscape()) {
                    // In tablet landscape the list highlight is set from selectedTreeItemId, not
                    // from the clicked position stored just above.
                    cartableFragment2.itemsRecyclerView.setSelectedPosition(cartableFragment2.selectedTreeItemId);
                }
                // Only the row's workflowNodeGuid varies here; the two nulls and false are the
                // same for every leave row.
                LeaveDetailFragment leaveDetailFragmentNewInstance = LeaveDetailFragment.newInstance(leaveItemBase.workflowNodeGuid, null, null, false);
                // E() must supply an activity with a support fragment manager, and the cast at the
                // end of the branch also requires that activity to be a MainActivity.
                FragmentManager fragmentManager = cartableFragment2.E().getSupportFragmentManager();
                // Calling getClass() on a null manager throws NullPointerException, which stops
                // the branch before any transaction object exists.
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                // The container id comes from toolbarMenuHelper, and every branch uses the same
                // "fragment_detail_tag" tag.
                transaction.j(cartableFragment2.toolbarMenuHelper.getContentId(), leaveDetailFragmentNewInstance, "fragment_detail_tag");
                // The two layouts differ only in the c(null) call, which is made when not in
                // tablet landscape, before the same e(false).
                if (cartableFragment2.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment2.E()).detailFragment = leaveDetailFragmentNewInstance;
                return;
            }
            case 2:
            {
                CartableFragment cartableFragment3 = ((InnRequestArchivePresenter) target).fragment;
                CustomRecyclerView customRecyclerView3 = cartableFragment3.itemsRecyclerView;
                int itemPosition = position;
                // Kind 2 expects an InnRequestArchivePresenter whose list holds TimedItem rows.
                TimedItem timedItem = (TimedItem) customRecyclerView3.getItem(itemPosition);
                cartableFragment3.refreshMainActivity();
                cartableFragment3.selectedItemPosition = itemPosition;
                if (cartableFragment3.isTabletLandscape()) {
                    cartableFragment3.itemsRecyclerView.setSelectedPosition(cartableFragment3.selectedTreeItemId);
                }
                // The inn request is identified by the row's title string, which is stored under
                // "key_inn_request_enc_guid".
                String encGuid = timedItem.title;
                // Unlike the branches that call newInstance, this one builds the arguments Bundle
                // itself and hands it over through y0.
                InnRequestDetailFragment innRequestDetailFragment = new InnRequestDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_inn_request_enc_guid", encGuid);
                innRequestDetailFragment.y0(bundle);
                FragmentManager fragmentManager = cartableFragment3.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment3.toolbarMenuHelper.getContentId(), innRequestDetailFragment, "fragment_detail_tag");
                if (cartableFragment3.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment3.E()).detailFragment = innRequestDetailFragment;
                return;
            }
            case 3:
            {
                CartableFragment cartableFragment4 = ((LoanListController) target).fragment;
                CustomRecyclerView customRecyclerView4 = cartableFragment4.itemsRecyclerView;
                int itemPosition = position;
                // Kind 3 expects a LoanListController whose list holds LoanIdentifier rows.
                LoanIdentifier loanIdentifier = (LoanIdentifier) customRecyclerView4.getItem(itemPosition);
                cartableFragment4.refreshMainActivity();
                cartableFragment4.selectedItemPosition = itemPosition;
                if (cartableFragment4.isTabletLandscape()) {
                    cartableFragment4.itemsRecyclerView.setSelectedPosition(cartableFragment4.selectedTreeItemId);
                }
                LoanDetailFragment loanDetailFragment = new LoanDetailFragment();
                Bundle bundle = new Bundle();
                // The whole LoanIdentifier row is stored as a Serializable, not just one id
                // string.
                bundle.putSerializable("key_enc_loan_guid", loanIdentifier);
                loanDetailFragment.y0(bundle);
                FragmentManager fragmentManager = cartableFragment4.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment4.toolbarMenuHelper.getContentId(), loanDetailFragment, "fragment_detail_tag");
                if (cartableFragment4.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment4.E()).detailFragment = loanDetailFragment;
                return;
            }
            case 4:
            {
                CartableFragment cartableFragment5 = ((MissionCartableController) target).fragment;
                CustomRecyclerView customRecyclerView5 = cartableFragment5.itemsRecyclerView;
                int itemPosition = position;
                // Kind 4 expects a MissionCartableController whose list holds BaseMissionItem
                // rows.
                BaseMissionItem baseMissionItem = (BaseMissionItem) customRecyclerView5.getItem(itemPosition);
                cartableFragment5.refreshMainActivity();
                cartableFragment5.selectedItemPosition = itemPosition;
                if (cartableFragment5.isTabletLandscape()) {
                    cartableFragment5.itemsRecyclerView.setSelectedPosition(cartableFragment5.selectedTreeItemId);
                }
                // Missions are opened by the row's nodeGuid, with the same fixed nulls and false
                // as the leave branch.
                MissionDetailFragment missionDetailFragmentNewInstance = MissionDetailFragment.newInstance(baseMissionItem.nodeGuid, null, null, false);
                FragmentManager fragmentManager = cartableFragment5.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment5.toolbarMenuHelper.getContentId(), missionDetailFragmentNewInstance, "fragment_detail_tag");
                if (cartableFragment5.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment5.E()).detailFragment = missionDetailFragmentNewInstance;
                return;
            }
            case 5:
            {
                // Kind 5 expects an DranoBexArchiveSearchPresenter whose list holds
                // EventFilter rows.
                CartableFragment cartableFragment6 = ((DranoBexArchiveSearchPresenter) target).fragment;
                CustomRecyclerView customRecyclerView6 = cartableFragment6.itemsRecyclerView;
                int itemPosition = position;
                EventFilter eventFilter = (EventFilter) customRecyclerView6.getItem(itemPosition);
                cartableFragment6.refreshMainActivity();
                cartableFragment6.selectedItemPosition = itemPosition;
                if (cartableFragment6.isTabletLandscape()) {
                    cartableFragment6.itemsRecyclerView.setSelectedPosition(cartableFragment6.selectedTreeItemId);
                }
                DranoBexDetailFragment dranoBexDetailFragment = new DranoBexDetailFragment();
                Bundle bundle2 = new Bundle();
                // The EventFilter row itself becomes the serialized argument under
                // "key_effective_event".
                bundle2.putSerializable("key_effective_event", eventFilter);
                dranoBexDetailFragment.y0(bundle2);
                FragmentManager fragmentManager = cartableFragment6.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment6.toolbarMenuHelper.getContentId(), dranoBexDetailFragment, "fragment_detail_tag");
                if (cartableFragment6.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment6.E()).detailFragment = dranoBexDetailFragment;
                return;
            }
            case 6:
            {
                CartableFragment cartableFragment7 = ((PayrollArchiveListFragment) target).fragment;
                CustomRecyclerView customRecyclerView7 = cartableFragment7.itemsRecyclerView;
                int itemPosition = position;
                // Kind 6 expects a PayrollArchiveListFragment whose list holds SimpleCalculation
                // rows.
                SimpleCalculation simpleCalculation = (SimpleCalculation) customRecyclerView7.getItem(itemPosition);
                cartableFragment7.refreshMainActivity();
                cartableFragment7.selectedItemPosition = itemPosition;
                if (cartableFragment7.isTabletLandscape()) {
                    cartableFragment7.itemsRecyclerView.setSelectedPosition(cartableFragment7.selectedTreeItemId);
                }
                // Besides the row, this branch reads the search screen held in payrollSearchState,
                // so that reference must be set before a payroll row is opened.
                PayrollArchiveSearchFragment payrollArchiveSearchFragment = cartableFragment7.payrollSearchState;
                // The full-access toggle's current checked state is copied into filter.p at the
                // moment a row opens.
                payrollArchiveSearchFragment.filter.p = payrollArchiveSearchFragment.fullAccessButton.isChecked();
                // filter.r is cast to PersonnelOption; when it is null, the personnel title passed
                // on is null as well.
                PersonnelOption personnel = (PersonnelOption) payrollArchiveSearchFragment.filter.r;
                String str = personnel == null ? null : personnel.title;
                PayrollCalculationDetailFragment payrollCalculationDetailFragment = new PayrollCalculationDetailFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("key_simple_calculation", simpleCalculation);
                // Bundle accepts a null string, so the title key is present even when no personnel
                // is chosen.
                bundle3.putString("key_personnel_title", str);
                payrollCalculationDetailFragment.y0(bundle3);
                FragmentManager fragmentManager = cartableFragment7.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment7.toolbarMenuHelper.getContentId(), payrollCalculationDetailFragment, "fragment_detail_tag");
                if (cartableFragment7.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment7.E()).detailFragment = payrollCalculationDetailFragment;
                return;
            }
            case 7:
            {
                CartableFragment cartableFragment8 = ((RemoteWorkCartableController) target).fragment;
                CustomRecyclerView customRecyclerView8 = cartableFragment8.itemsRecyclerView;
                int itemPosition = position;
                // Kind 7 expects a RemoteWorkCartableController whose list holds
                // AbstractRemoteWorkItem rows.
                AbstractRemoteWorkItem abstractRemoteWorkItem = (AbstractRemoteWorkItem) customRecyclerView8.getItem(itemPosition);
                cartableFragment8.refreshMainActivity();
                cartableFragment8.selectedItemPosition = itemPosition;
                if (cartableFragment8.isTabletLandscape()) {
                    cartableFragment8.itemsRecyclerView.setSelectedPosition(cartableFragment8.selectedTreeItemId);
                }
                // Remote-work details are opened by workflowInstanceNodeGuid, not by the nodeGuid
                // fields used by the leave and mission branches.
                RemoteWorkDetailFragment remoteWorkDetailFragmentNewInstance = RemoteWorkDetailFragment.newInstance(abstractRemoteWorkItem.workflowInstanceNodeGuid, null, null, false);
                FragmentManager fragmentManager = cartableFragment8.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment8.toolbarMenuHelper.getContentId(), remoteWorkDetailFragmentNewInstance, "fragment_detail_tag");
                if (cartableFragment8.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment8.E()).detailFragment = remoteWorkDetailFragmentNewInstance;
                return;
            }
            case 8:
            {
                // The controller is kept in a local variable because this branch needs both its
                // fragment and its four access results.
                DecreeListController decreeListController = (DecreeListController) target;
                CartableFragment cartableFragment9 = decreeListController.fragment;
                CustomRecyclerView customRecyclerView9 = cartableFragment9.itemsRecyclerView;
                int itemPosition = position;
                Decree decree = (Decree) customRecyclerView9.getItem(itemPosition);
                cartableFragment9.refreshMainActivity();
                cartableFragment9.selectedItemPosition = itemPosition;
                if (cartableFragment9.isTabletLandscape()) {
                    cartableFragment9.itemsRecyclerView.setSelectedPosition(cartableFragment9.selectedTreeItemId);
                }
                // The four access results are read from the controller as they stand when the row
                // opens, and they are put in the same bundle as the decree.
                Configuration.AccessResult accessResult = decreeListController.accessApprovement;
                Configuration.AccessResult accessResult2 = decreeListController.accessSendToPayroll;
                Configuration.AccessResult accessResult3 = decreeListController.accessSingleSign;
                Configuration.AccessResult accessResult4 = decreeListController.accessRefer;
                DecreeDetailFragment decreeDetailFragment = new DecreeDetailFragment();
                Bundle bundle4 = new Bundle();
                // The Decree row is stored whole as a Serializable under "key_enc_decree_guid".
                bundle4.putSerializable("key_enc_decree_guid", decree);
                bundle4.putSerializable("key_has_access_to_decree_approve", accessResult);
                bundle4.putSerializable("key_has_access_to_decree_approvement", accessResult2);
                bundle4.putSerializable("key_has_access_to_decree_send_to_payroll", accessResult3);
                bundle4.putSerializable("key_has_access_to_decree_single_sign", accessResult4);
                decreeDetailFragment.y0(bundle4);
                FragmentManager fragmentManager = cartableFragment9.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment9.toolbarMenuHelper.getContentId(), decreeDetailFragment, "fragment_detail_tag");
                if (cartableFragment9.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment9.E()).detailFragment = decreeDetailFragment;
                return;
            }
            case 9:
            {
                CartableFragment cartableFragment10 = ((ExtraWorkListDelegate) target).fragment;
                CustomRecyclerView customRecyclerView10 = cartableFragment10.itemsRecyclerView;
                int itemPosition = position;
                // Kind 9 expects an ExtraWorkListDelegate whose list holds ExtraWorkItem rows.
                ExtraWorkItem extraWorkItem = (ExtraWorkItem) customRecyclerView10.getItem(itemPosition);
                cartableFragment10.refreshMainActivity();
                cartableFragment10.selectedItemPosition = itemPosition;
                if (cartableFragment10.isTabletLandscape()) {
                    cartableFragment10.itemsRecyclerView.setSelectedPosition(cartableFragment10.selectedTreeItemId);
                }
                // Extra-work details are also opened by workflowInstanceNodeGuid with nulls and
                // false.
                ExtraWorkDetailFragment extraWorkDetailFragmentNewInstance = ExtraWorkDetailFragment.newInstance(extraWorkItem.workflowInstanceNodeGuid, null, null, false);
                FragmentManager fragmentManager = cartableFragment10.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment10.toolbarMenuHelper.getContentId(), extraWorkDetailFragmentNewInstance, "fragment_detail_tag");
                if (cartableFragment10.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment10.E()).detailFragment = extraWorkDetailFragmentNewInstance;
                return;
            }
            default:
            {
                // Any kind outside 1 to 9, including 0, lands here and needs a
                // JalteRelController target.
                CartableFragment cartableFragment11 = ((JalteRelController) target).fragment;
                CustomRecyclerView customRecyclerView11 = cartableFragment11.itemsRecyclerView;
                int itemPosition = position;
                JalteRelItem jalteRelItem = (JalteRelItem) customRecyclerView11.getItem(itemPosition);
                cartableFragment11.refreshMainActivity();
                cartableFragment11.selectedItemPosition = itemPosition;
                if (cartableFragment11.isTabletLandscape()) {
                    cartableFragment11.itemsRecyclerView.setSelectedPosition(cartableFragment11.selectedTreeItemId);
                }
                // The row's workflowInstanceNodeGuid is the only varying argument, as in the
                // remote-work and extra-work branches.
                JalteRelDetailFragment jalteRelDetailFragmentNewInstance = JalteRelDetailFragment.newInstance(jalteRelItem.workflowInstanceNodeGuid, null, null, false);
                FragmentManager fragmentManager = cartableFragment11.E().getSupportFragmentManager();
                fragmentManager.getClass();
                a_2 transaction = new a_2(fragmentManager);
                transaction.j(cartableFragment11.toolbarMenuHelper.getContentId(), jalteRelDetailFragmentNewInstance, "fragment_detail_tag");
                if (cartableFragment11.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) cartableFragment11.E()).detailFragment = jalteRelDetailFragmentNewInstance;
                return;
            }
        }
	}
}
