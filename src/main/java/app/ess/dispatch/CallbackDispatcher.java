/*
 * Serves several unrelated callback interfaces from one class, with each callback choosing its
 * behaviour from the integer kind fixed at construction. create resolves Firebase components: a
 * qualified scheduled executor, the UI executor, or a LibraryVersions built from all registered
 * LibraryVersion components plus a lazily created shared ViewCallbackAdapter. notifyListener
 * forwards one transition event, onApplyInsets pads the view and hands the insets back, and map
 * wraps raw outcomes. getFormattedValue and map ignore kind.
 */
package app.ess.dispatch;

import android.view.View;

import com.google.firebase.components.ComponentContainer;
import androidx.transition.Transition;

import com.jaltetec.didgah.chipsview.SelectTokenActivity;
import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.ess.MainActivity;

import com.google.android.material.slider.LabelFormatter;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;


import error.ErrorInfo;
import app.error.ErrorListener;

import com.google.firebase.concurrent.UiExecutor;

import java.util.concurrent.ScheduledExecutorService;

import outcomes.Outcome;
import outcomes.OutcomeMapper;
import outcomes.RawOutcome;
import outcomes.WrappedOutcome;

import transitions.TransitionCallbacks;
import transitions.TransitionNotification;

import views.InsetsListener;
import views.SystemInsets;

public final class CallbackDispatcher implements
    ComponentFactory,
    TransitionNotification,
    InsetsListener,
    ErrorListener,
    LabelFormatter,
    OutcomeMapper
{
	// Selects which callback behaviour this instance provides.
	public final int kind;

	public CallbackDispatcher(int kind)
	{
		this.kind = kind;
	}

	/**
	 * The activity is not kept; this constructor only fixes kind 16, which selects the four-sided
	 * padding branch in onApplyInsets.
	 */
	public CallbackDispatcher(MainActivity a)
	{
		kind = 16;
	}

	private void onEvent(int code, ErrorInfo info) {}

	@Override
	public Object
	create(ComponentContainer
		  container
	) {

		// Kinds 24, 25 and 26 fetch the scheduled executor registered under the Background,
		// Blocking and Lightweight qualifier respectively.
		switch (kind)
		{
			case 26 -> {
				return container.get(Qualified.qualified(Lightweight.class, ScheduledExecutorService.class));
			}
			case 24 -> {
				return container.get(Qualified.qualified(Background.class, ScheduledExecutorService.class));
			}
			case 25 -> {
				return container.get(Qualified.qualified(Blocking.class, ScheduledExecutorService.class));
			}
			case 0 -> {

				var     
					dependencies = container.
						setOf(
							LibraryVersion.class
						);

				ViewCallbackAdapter
					vca = ViewCallbackAdapter.instance
					;

				// Double-checked locking: the volatile field is read once without the lock and
				// again inside it, so concurrent calls create a single adapter and every caller
				// sees it fully built. Kind 0 gives that adapter an empty HashSet target.
				if (vca == null) {
					synchronized (ViewCallbackAdapter.class) {
						vca = ViewCallbackAdapter.instance;
						if (vca == null) {
							vca = new ViewCallbackAdapter(0);
							ViewCallbackAdapter.instance = vca;
						}
					}
				}

				return new LibraryVersions(
					dependencies,
					vca
				);
			}
			default -> {
				Object
					executor = ExecutorsRegistrar.class
					;

				// Every kind other than 0, 24, 25 and 26 ends here.
				return UiExecutor.INSTANCE;
			}
		}
	}

	@Override
	public void
	notifyListener(TransitionCallbacks target, Transition transition)
	{
		// Kinds 1 to 4 map to start, end, cancel and pause, and any other kind resumes; only
		// start, end and cancel pass the transition on.
		switch (kind)
		{
			case 4 -> {
				target.onTransitionPause();
			}
			case 3 -> {
				target
					.onTransitionCancel(
						transition
					);
			}
			case 2 -> {
				target
					.onTransitionEnd(
						transition
					);
			}
			case 1 -> {
				target
					.onTransitionStart(
						transition
					);
			}
			default -> {
				target
					.
						onTransitionResume(
						);
			}
		}
	}

	@Override
	public void
	onExceptionOccurred(int code, ErrorInfo info)
	{
		switch(kind)
			{
			case 13 -> {
				var
					imageExtensions = ImageViewerActivity.IMAGE_EXTENSIONS
				;
			}
			default -> {
			}
		}

	}

	@Override
	public SystemInsets
	onApplyInsets(View v, SystemInsets insets)
	{
		switch (kind)
			{
			// Kinds 6 and 12 set relative padding from the mask-143 insets with top forced to 0,
			// so insets left 0, top 60, right 0, bottom 48 give start 0, top 0, end 0, bottom 48.
			case 6 -> {
					var
						bottom = insets
							.impl
							.getInsets(143)
					;

				v.setPaddingRelative(
					bottom.left,
					0,
					bottom.right,
					bottom.bottom
				);

				var
					oldCorners = SelectTokenActivity.allTokens
					;
			}
			// Kind 16 alone also applies the top inset, so the same example pads 0, 60, 0, 48.
			case 16 -> {
				var
					navBarInset = insets
						.impl
						.getInsets(143)
						;

				v.setPadding(
					navBarInset.left,
					navBarInset.top,
					navBarInset.right,
					navBarInset.bottom
				);

				var
					oldCorners = MainActivity.INITIAL_STATE
					;
			}
			case 12 -> {
				var
					navBarInset = insets
						.impl
						.getInsets(
							143
						);

				v.setPaddingRelative(
					navBarInset.left,
					0,
					navBarInset.right,
					navBarInset.bottom
				);

				var
					oldCorners =
						ImageViewerActivity
							.IMAGE_EXTENSIONS;

			}
			// Other kinds query insets with mask 7 instead of 143 and pad like kind 6.
			default -> {
				var
					navBarInset =
						insets
							.impl
							.getInsets
								(
									7
								)
						;

				v.setPaddingRelative(
					navBarInset.left,
					0,
					navBarInset.right,
					navBarInset.bottom
				);

				var
					oldCorners = VoiceRecorderActivity
						.class;
			}

		}
		// No branch consumes the insets; the same object is returned.
		return insets;
	}

	/**
	 * Kind 14: the pdf viewer's page slider shows the page number without decimals.
	 */
	@Override
	public String getFormattedValue(float value)
	{
		// Math.round on a float rounds halves upward, so 2.5 shows as "3" and -2.5 as "-2".
		return String.valueOf(Math.round(value));
	}

	public boolean
		keepSplashScreen()
	{
		switch(kind)
			{
			case 17 -> {

				return true;
			}
			default -> {
				return false;
			}
		}


	}

	@Override
	public Outcome map(
		Outcome outcome
	) {
		// Only a RawOutcome is rewrapped, so an already wrapped outcome comes back unchanged; null
		// fails the instanceof test and is returned as null.
		if (outcome instanceof RawOutcome) {
			return new WrappedOutcome(((RawOutcome) outcome).value);
		}

		return outcome;
	}

}
