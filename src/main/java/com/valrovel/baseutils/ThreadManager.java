/*
 * Holds one process-wide single-thread executor, created when the class loads and not shut down in
 * this class, so a long or blocked task delays every task queued after it.
 */
package com.valrovel.baseutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread: tasks run one after another in the order they were queued.
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
