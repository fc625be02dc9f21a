package schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The scheduled pools the app's background work runs on; a pool stays listed until it is shut
 * down and purged from here.
 */
public final class SchedulerPools {

    public static final Map<ScheduledThreadPoolExecutor, Object> pools = new ConcurrentHashMap<>();

    private SchedulerPools() {
    }
}
