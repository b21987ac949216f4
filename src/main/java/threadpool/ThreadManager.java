/*
 * The app's pool of worker threads: getThreadManager gives the one shared pool, which runs each task
 * on a cached worker thread (made when none is free, kept a minute when idle).
 */
package threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadFactory {

    private static final ThreadFactory INSTANCE = new ThreadFactory();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ThreadFactory-worker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadFactory() {
    }

    public static ThreadFactory getThreadManager() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
