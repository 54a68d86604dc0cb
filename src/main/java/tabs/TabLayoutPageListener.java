package tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps a TabLayout's selected tab and indicator in step with the ViewPager it listens to.
 */
public class TabLayoutPageListener extends TabLayout.TabLayoutOnPageChangeListener {
    public TabLayoutPageListener(TabLayout tabLayout) {
        super(tabLayout);
    }
}
