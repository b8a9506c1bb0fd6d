package nd.sdp.elearning.studytasks.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler that the tasks' requests and cache run on.
 */
public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
