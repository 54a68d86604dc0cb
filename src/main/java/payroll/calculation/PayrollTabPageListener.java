/*
 * Page listener that keeps the base tab syncing and also saves the main tab's scroll offset
 * whenever another page is selected. It restores that offset when the default page comes back.
 */
package payroll.calculation;

import tabs.TabLayoutPageListener;

import com.google.android.material.tabs.TabLayout;

public final class PayrollTabPageListener extends TabLayoutPageListener {

    public final PayrollCalculationDetailFragment fragment;

    public PayrollTabPageListener(PayrollCalculationDetailFragment fragment, TabLayout tabs) {
        super(tabs);
        this.fragment = fragment;
    }

    // Keeps the scroll position of the main information tab across tab switches.
    @Override
    public final void onPageSelected(int i) {
        // Leaving the default tab at a y offset of 240 stores 240, and selecting it again scrolls
        // back to 240.
        if (i == fragment.defaultTabPosition) {
            fragment.scrollContainer.scrollTo(fragment.savedScrollX, fragment.savedScrollY);
        } else {
            fragment.savedScrollX = fragment.scrollContainer.getScrollX();
            fragment.savedScrollY = fragment.scrollContainer.getScrollY();
        }
    }
}
