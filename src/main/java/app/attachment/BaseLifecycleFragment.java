/*
 * Fragment base that keeps the calendar type from ProviderContract.getCalendarType in host. a0
 * reads it once, and refreshHost reads it again and reports whether it changed. Z registers the
 * fragment as an observer of t0()'s lifecycle, and onActivityCreated removes it from E()'s
 * lifecycle at ON_CREATE.
 */
package app.attachment;

import android.content.Context;
import android.os.Bundle;

import persiancalendar.CalendarType;
import provider.ProviderContract;

public class BaseLifecycleFragment extends androidx.fragment.app.y_2 implements androidx.lifecycle.LifecycleObserver {
	public CalendarType host;

	/**
	 * Returns false and leaves host alone when E() is null or the type is the same.
	 */
	public final boolean refreshHost() {
		if (E() != null) {
			final CalendarType temp = ProviderContract.getCalendarType(E());
			if (host != temp) {
				host = temp;
				return true;
			}
		}
		return false;
	}

	@Override
	public void Z(Context context) {
		super.Z(context);
		t0().getLifecycle().addObserver(this);
	}

	@Override
	public void a0(Bundle savedInstanceState) {
		super.a0(savedInstanceState);

		// Any exception leaves host as it was, which is null on first creation.
		try {
			host = ProviderContract.getCalendarType(E());
		} catch (Exception ignored) {}
	}

	@androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
	public void onActivityCreated() {
		if (E() != null) E().getLifecycle().removeObserver(this);
	}
}
