/*
 * Decides, once an earlier task has finished, whether a config fetch is skipped, refused because
 * of backoff, or actually started, and returns the task chain for that outcome. A cache hit needs
 * task.h() to be true and the stored last fetch time plus intervalSeconds to still lie in the
 * future; it returns a completed task at once. Otherwise a backoff end time later than now gives a
 * chain that starts from a failed task. If neither applies, the identity service's ID task and a
 * new pending result task are combined and followed by x_2 on the handler's executor. In both
 * non-cache paths, c1_2 is appended last.
 */
package app.config;

import android.text.format.DateUtils;

import androidx.emoji2.text.x_2;

import shared.FetchMetadata;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class ConfigFetchContinuation implements Continuation {
    /**
     * Holds whatever the chosen constructor received, while c() always reads it as a FetchHandler.
     */
    public Object target;
    /**
     * The minimum age, in seconds, a stored fetch must reach before a new one runs; it stays 0
     * with the Clock constructor.
     */
    public long intervalSeconds;

    public ConfigFetchContinuation(Clock clock) {
        Preconditions.f(clock);
        this.target = clock;
    }
    public ConfigFetchContinuation(shared.FetchHandler handler, long interval) {
        this.target = handler;
        this.intervalSeconds = interval;
    }


    @Override // com.google.android.gms.tasks.Continuation
    public final Object c(Task task) {
        Task nextTask;

        shared.FetchHandler handler = (shared.FetchHandler) this.target;
        long interval = this.intervalSeconds;
        // A single instant is used for the cache check, the backoff check and both continuations,
        // so they all agree on "now".
        long nowMillis = handler.clock.a();
        Date date = new Date(nowMillis);
        if (task.h()) {
            FetchMetadata metadata = handler.metadata;
            // The default -1 is stored when no fetch time was saved, and it is then compared
            // against NEVER_FETCHED.
            long lastFetchMillis = metadata.prefs.getLong("last_fetch_time_in_millis", -1L);
            Date lastFetchDate = new Date(lastFetchMillis);
            boolean cacheValid = false;
            if (!lastFetchDate.equals(FetchMetadata.NEVER_FETCHED)) {
                // With a last fetch at 1,000,000 ms and an interval of 3600 s, the cache is valid
                // until 4,600,000 ms, so a fetch at 2,000,000 ms is served from the cache.
                long time = lastFetchDate.getTime() + TimeUnit.SECONDS.toMillis(interval);
                if (date.before(new Date(time))) {
                    cacheValid = true;
                }
            }
            if (cacheValid) {
                // Status 2 with no payload is returned directly, so neither the fetch nor the c1_2
                // completion runs.
                shared.FetchResponse cachedResponse = new shared.FetchResponse(2, null, null);
                return Tasks.c(cachedResponse);
            }
        }
        Date backoffEndDate = (Date) handler.metadata.getBackoffState().endTime;
        // Only a backoff end strictly after now throttles; an end equal to now lets the fetch
        // proceed.
        Date throttledUntil = date.before(backoffEndDate) ? backoffEndDate : null;
        if (throttledUntil != null) {
            // Example: 125,000 ms remaining gives 125 s, which formatElapsedTime renders as
            // "02:05".
            long remainingMillis = throttledUntil.getTime() - date.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis);
            String elapsed = DateUtils.formatElapsedTime(seconds);
            String message = String.format("Fetch is throttled. Please wait before calling fetch again: %s", elapsed);
            errors.FetchThrottledException throttledException = new errors.FetchThrottledException(message);
            // The failed task is not returned directly; it still flows into the c1_2 completion
            // below.
            tasking.SimpleTask failedTask = new tasking.SimpleTask();
            failedTask.setError(throttledException);
            nextTask = failedTask;
        } else {
            // The ID task is taken before the refresh below is queued.
            tasking.SimpleTask idTask = ((identity.IdentityService) handler.idService).getIdTask();
            identity.IdentityService service = (identity.IdentityService) handler.idService;
            service.checkPreconditions();
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            identity.IdentityHelper helper = service.helper;
            identity.ResultListener resultListener = new identity.ResultListener(helper, taskCompletionSource);
            // Access to the listeners list is guarded by service.lock.
            synchronized (service.lock) {
                service.listeners.add(resultListener);
            }
            tasking.SimpleTask pendingTask = taskCompletionSource.a;
            // The listener is registered before the refresh is queued, so a result that the
            // refresh produces can reach it.
            service.backgroundExecutor.execute(new identity.RefreshRunnable(service, false, 0));
            Collection tasks = Arrays.asList(idTask, pendingTask);
            if (tasks == null || tasks.isEmpty()) {
                nextTask = Tasks.c(Collections.emptyList());
            } else {
                tasking.SimpleTask combined = null;
                if (tasks.isEmpty()) {
                   combined = Tasks.c(null);
                } else {
                    //Reject null tasks before waiting on all of them
                    Iterator checkIterator = tasks.iterator();
                    while (true) {
                        if (!checkIterator.hasNext()) {
                            combined = new tasking.SimpleTask();
                            int size = tasks.size();
                            // One countdown is sized to the number of tasks and is given the
                            // combined task; each task registers it through c, b and a.
                            tasking.CountdownListener countdown = new tasking.CountdownListener(size, combined);
                            Iterator listenIterator = tasks.iterator();
                            while (listenIterator.hasNext()) {
                                // This reuses the parameter variable, since the original task is
                                // not read again after the cache check.
                                task = (Task) listenIterator.next();
                                concurrent.ListenerExecutor executor = TaskExecutors.b;
                                task.c(executor, countdown);
                                task.b(executor, countdown);
                                task.a(executor, countdown);
                            }
                            break;
                        } else if (((Task) checkIterator.next()) == null) {
                            throw new NullPointerException("null tasks are not accepted");
                        }
                    }
                }
                p1_2 resultsMapper = new p1_2(5, tasks);
                nextTask = combined.d(TaskExecutors.a, resultsMapper);

            }

            // x_2 receives both the ID task and the pending task, together with the shared date.
            x_2 fetchContinuation = new x_2(handler, idTask, pendingTask, date);
            nextTask = nextTask.d(handler.executor, fetchContinuation);
        }
        c1_2 completion = new c1_2(handler, date, 0);
        return nextTask.d(handler.executor, completion);
    }
}
