/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and creates new ones on
 * demand.
 */
package foundation.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public static void runOnWorkThread(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
