/*
 * Lazily builds one shared TaskExecutor with five core and five maximum threads, using
 * double-checked locking.
 */
package com.torlefen.recite.b;

public class TaskExecutorHolder {

    private static TaskExecutor instance;
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutorHolder.class) {
                if (instance == null) {
                    // A fixed 5, whatever the device's processor count.
                    int cpuCount = 5;

                    instance = new TaskExecutor(cpuCount, cpuCount);

                }
            }
        }
        return instance;
    }
}
