/*
 * Runs one activity lifecycle transition on the tracker's worker, stamped with the event time
 * given at construction: kind 0 handles a resume and any other kind handles a pause. A pause logs,
 * then posts a PauseTask 2000 ms later and keeps it in pauseScheduler.first. A resume removes that
 * pending task, may restart the engagement timer, clears the background flags, may retry trigger
 * URI registration and finally ticks the session. The two branches meet only through the shared
 * pauseScheduler holder and the background flags on the tracker and its preferences.
 */
package app.core2;

import app.core.TaggedHolder;

import java.util.Objects;

public final class ActivityLifecycleTask implements Runnable {
    public final int kind;
    public final long timestamp;
    public final SessionTracker owner;

    @Override
    public final void run() {
        // The switch tests only 0, so every other kind value takes the pause branch.
        switch (kind) {
            case 0: {
                SessionTracker owner = this.owner;
                EngagementTimer engagement = owner.engagement;
                owner.checkOnWorker();
                owner.checkStarted();
                DispatcherFactory dispatcherFactory = (DispatcherFactory) owner.host;
                MissionReplyRequest missionReplyRequest = dispatcherFactory.logger;
                DispatcherFactory.checkLogger(missionReplyRequest);
                LogEmitter logEmitter = missionReplyRequest.debugLog;
                long resumedAt = timestamp;
                logEmitter.logWithArg(resumedAt, "Activity resumed, time");
                MeasurementConfig extraWorkDetailFragment = dispatcherFactory.settings;
                // The labelled block lets the else branch skip the reset with break while the
                // shared steps below still run. The reset reads owner.backgrounded and
                // inBackground before the later steps clear them, so it still sees the state from
                // before this resume.
                resetEngagement: {
                    // With the flag on, the timer restarts only when engagement is tracked or the
                    // tracker itself was backgrounded. With the flag off, the persisted
                    // inBackground flag takes the place of owner.backgrounded.
                    if (extraWorkDetailFragment.isFeatureEnabled(null, Flags.ENGAGEMENT_RESET_ON_RESUME)) {
                        if (extraWorkDetailFragment.isEngagementTracked() || owner.backgrounded) {
                            engagement.tracker.checkOnWorker();
                            engagement.timeoutTask.cancel();
                            engagement.startTime = resumedAt;
                            engagement.lastUpdateTime = resumedAt;
                        }
                    } else {
                        if (!extraWorkDetailFragment.isEngagementTracked()) {
                            PersistedPreferences preferences = dispatcherFactory.preferences;
                            DispatcherFactory.checkComponent(preferences);
                            if (!preferences.inBackground.get()) {
                                break resetEngagement;
                            }
                        }
                        engagement.tracker.checkOnWorker();
                        engagement.timeoutTask.cancel();
                        engagement.startTime = resumedAt;
                        engagement.lastUpdateTime = resumedAt;
                    }
                }
                TaggedHolder taggedHolder = owner.pauseScheduler;
                SessionTracker tracker = (SessionTracker) taggedHolder.second;
                tracker.checkOnWorker();
                DispatcherFactory trackerHost = (DispatcherFactory) tracker.host;
                PauseTask pauseTask = (PauseTask) taggedHolder.first;
                // first stays null until a pause stores a task, so before any pause there is
                // nothing to remove.
                if (pauseTask != null) {
                    tracker.handler.removeCallbacks(pauseTask);
                }
                PersistedPreferences trackerPreferences = trackerHost.preferences;
                DispatcherOwner dispatcherOwner = trackerHost.eventRecorder;
                DispatcherFactory.checkComponent(trackerPreferences);
                trackerPreferences.inBackground.set(false);
                tracker.checkOnWorker();
                tracker.backgrounded = false;
                // registerTriggerUris is called again only when this flag is enabled and the
                // recorder still has triggerRegistrationPending set.
                if (trackerHost.settings.isFeatureEnabled(null, Flags.RETRY_TRIGGER_ON_RESUME)) {
                    DispatcherFactory.checkRecorder(dispatcherOwner);
                    if (dispatcherOwner.triggerRegistrationPending) {
                        MissionReplyRequest trackerLogger = trackerHost.logger;
                        DispatcherFactory.checkLogger(trackerLogger);
                        LogEmitter trackerLog = trackerLogger.debugLog;
                        trackerLog.log("Retrying trigger URI registration in foreground");
                        DispatcherFactory.checkRecorder(dispatcherOwner);
                        dispatcherOwner.registerTriggerUris();
                    }
                }
                MultiTypeWrapper session = owner.sessionHandler;
                SessionTracker sessionTracker = (SessionTracker) session.target;
                sessionTracker.checkOnWorker();
                DispatcherFactory sessionHost = (DispatcherFactory) sessionTracker.host;
                // A disabled session host stops the resume before the session tick, after the
                // background flags have already been cleared.
                if (!sessionHost.isEnabled()) {
                    return;
                }
                // getClass() only makes a null clock fail with NullPointerException. The session
                // tick uses the wall-clock time now, not the event timestamp.
                sessionHost.clock.getClass();
                long now = System.currentTimeMillis();
                session.onSessionTick(now);
                return;
            }
            default: {
                SessionTracker owner = this.owner;
                owner.checkOnWorker();
                owner.checkStarted();
                DispatcherFactory dispatcherFactory = (DispatcherFactory) owner.host;
                MissionReplyRequest missionReplyRequest = dispatcherFactory.logger;
                DispatcherFactory.checkLogger(missionReplyRequest);
                LogEmitter logEmitter = missionReplyRequest.debugLog;
                long pausedAt = timestamp;
                logEmitter.logWithArg(pausedAt, "Activity paused, time");
                TaggedHolder taggedHolder = owner.pauseScheduler;
                SessionTracker tracker = (SessionTracker) taggedHolder.second;
                ((DispatcherFactory) tracker.host).clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The task receives both the posting time and the event time. It is stored in
                // pauseScheduler.first so that the resume branch can find and remove it.
                PauseTask pauseTask = new PauseTask(taggedHolder, currentTimeMillis, pausedAt);
                taggedHolder.first = pauseTask;
                // Delayed so that a resume arriving in time can remove it again
                tracker.handler.postDelayed(pauseTask, 2000L);
                if (dispatcherFactory.settings.isEngagementTracked()) {
                    owner.engagement.timeoutTask.cancel();
                }
                return;
            }
        }
    }

    /**
     * requireNonNull rejects a null tracker with NullPointerException. kind is not range-checked,
     * so any value other than 0 later runs as a pause.
     */
    public ActivityLifecycleTask(SessionTracker tracker, long timestamp, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.timestamp = timestamp;
                Objects.requireNonNull(tracker);
                this.owner = tracker;
                break;
            default:
                this.timestamp = timestamp;
                Objects.requireNonNull(tracker);
                this.owner = tracker;
        }
    }
}
