/*
 * Wraps a ThreadPoolExecutor that is created on first use and re-created after it has been shut
 * down, so callers submit Runnables through execute without managing the pool's lifecycle. The
 * pool sizes are fixed at construction.
 */
package com.torlefen.recite.b;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private int corePoolSize;
    private int maxPoolSize;

    public TaskExecutor(int corePoolSize, int maxPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
    }

    ThreadPoolExecutor executor;

    /**
     * Double-checked creation under a lock on the class, so the lock is shared by every
     * TaskExecutor instance.
     */
    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (TaskExecutor.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // The deque is unbounded, so once the core threads are busy new tasks wait in
                    // the queue instead of adding threads up to maxPoolSize. The discard policy
                    // only acts on tasks submitted after shutdown.
                    LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
                    ThreadFactory factory = Executors.defaultThreadFactory();
                    ThreadPoolExecutor.DiscardPolicy policy = new ThreadPoolExecutor.DiscardPolicy();
                    executor = new ThreadPoolExecutor(
                            corePoolSize, //core pool size
                            maxPoolSize, //max pool size
                            3 * 1000L, //alive time
                            unit, // time unit
                            deque, //task queue
                            factory,
                            policy); //discard the newest task
                }
            }
        }
    }

    public void execute(Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);

    }
}
