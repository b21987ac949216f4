/*
 * Lazily creates two shared scheduled pools, a four-thread one for reporting and a single-thread
 * one for loading, so all callers reuse the same pool.
 */
package app.patch;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.thread.NamedThreadFactory;

public abstract class ExecutorHolder {
    public static volatile ScheduledThreadPoolExecutor reportExecutor;
    public static volatile ScheduledThreadPoolExecutor loadExecutor;
    public static final AtomicInteger counter = new AtomicInteger();

    public static ScheduledThreadPoolExecutor getReportExecutor() {
        // Double-checked locking: volatile makes the unlocked read see a fully built pool, and the
        // second check stops two racing threads from each creating one.
        if (reportExecutor == null) {
            synchronized(ExecutorHolder.class) {
                if (reportExecutor == null) {
                    reportExecutor = new ScheduledThreadPoolExecutor(4, new NamedThreadFactory("Sophix-Report"));
                    // With core timeout allowed, idle threads end after ten seconds, so an unused
                    // pool holds no threads.
                    reportExecutor.setKeepAliveTime(10L, TimeUnit.SECONDS);
                    reportExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }

        return reportExecutor;
    }

    public static ScheduledThreadPoolExecutor getLoadExecutor() {
        if (loadExecutor == null) {
            synchronized(ExecutorHolder.class) {
                if (loadExecutor == null) {
                    // One core thread runs load tasks one at a time.
                    loadExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("Sophix-Load"));
                    loadExecutor.setKeepAliveTime(10L, TimeUnit.SECONDS);
                    loadExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }

        return loadExecutor;
    }
}
