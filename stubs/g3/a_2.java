package g3;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Bridge: PagerAdapter under its shrunk name. Its callbacks run the short-named methods the app's
 * adapters override: b count, c item position, d page title, e instantiate, f is-view-from-object,
 * a destroy.
 */
public abstract class a_2 extends PagerAdapter {

    public abstract int b();

    public abstract boolean f(View view, Object object);

    public int c(Object object) { return super.getItemPosition(object); }

    public CharSequence d(int position) { return super.getPageTitle(position); }

    public abstract Object e(ViewPager container, int position);

    public abstract void a(ViewPager container, Object object);

    @Override public int getCount() { return b(); }
    @Override public boolean isViewFromObject(View view, Object object) { return f(view, object); }
    @Override public int getItemPosition(Object object) { return c(object); }
    @Override public CharSequence getPageTitle(int position) { return d(position); }
    @Override public Object instantiateItem(ViewGroup container, int position) { return e((ViewPager) container, position); }
    @Override public void destroyItem(ViewGroup container, int position, Object object) { a((ViewPager) container, object); }
}
