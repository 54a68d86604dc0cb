package androidx.datastore.preferences.protobuf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.urls.ApiUrls;
import callback.InnRequestView;
import error.ErrorInfo;

import java.util.Iterator;
import java.util.List;

/**
 * The app's small shared helpers (string joins, layout inflation, error reports), which the
 * shrinker moved under this library name; callers name them here.
 */
public final class f_2 {

    private f_2() {
    }

    /** Inflates one of the app's layouts with parent's context. */
    public static View f(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Begins a transaction on manager. */
    public static a_2 g(FragmentManager manager, FragmentManager sameManager) {
        return new a_2(sameManager);
    }

    public static String t(Fragment fragment, int resId) {
        return fragment.getString(resId);
    }

    /** Reports a failed request to the view, under the request's code. */
    public static void B(Exception e, InnRequestView view, int code) {
        view.onExceptionOccurred(code, new ErrorInfo(e));
    }

    /** Same as B. */
    public static void x(Exception e, InnRequestView view, int code) {
        view.onExceptionOccurred(code, new ErrorInfo(e));
    }

    /** The n-th element from the end (n = 1 is the last). */
    public static Object i(int n, List list) {
        return list.get(list.size() - n);
    }

    /** For a loop over elements of a type nothing creates: the first element can only be a bad cast. */
    public static ClassCastException h(Iterator iterator) {
        iterator.next().getClass();
        return new ClassCastException();
    }

    /** (to - from) * fraction + base, the lookup-table interpolation step. */
    public static float c(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }

    /** A leave service url: the leave base url followed by path. */
    public static String q(StringBuilder builder, String path) {
        return builder.append(ApiUrls.getLeaveUrl()).append(path).toString();
    }

    public static String r(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String s(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String o(String first, String second) {
        return first + second;
    }

    public static String p(String first, String second, String third) {
        return first + second + third;
    }

    public static String l(String prefix, int value) {
        return prefix + value;
    }
}
