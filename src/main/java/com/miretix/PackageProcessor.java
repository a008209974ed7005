/*
 * Runs PackageTasks one at a time, in order, on a single background thread that starts the first
 * time a task is enqueued. Around each perform() the worker sends messages 0 and 1 carrying the
 * task to a handler on the main looper. After idleTimeout seconds with an empty queue the worker
 * stops, and the next enqueue starts a new one. Both enqueue and the idle check synchronise on the
 * processor, so a task added while the worker is stopping still gets a worker.
 */
package com.miretix;

import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PackageProcessor {
    public final boolean daemon;
    public ProcessorThread processorThread;
    public MainHandler mainLooperHandler = null;
    /**
     * Volatile because the worker thread reads it on each loop pass while other threads write it.
     */
    public volatile boolean wantStop = false;
    /**
     * Seconds to wait for a task; 0 or less means wait without limit.
     */
    public int idleTimeout = 0;

    /**
     * perform runs on the worker thread; onFinished is an empty hook that subclasses may override.
     */
    public abstract static class PackageTask {
        public abstract void perform();
        public void onFinished() {}
    }

    public PackageProcessor(int timeout) {
        mainLooperHandler = new MainHandler(Looper.getMainLooper());
        daemon = true;
        idleTimeout = timeout;
    }

    public final class ProcessorThread extends Thread {
        public final LinkedBlockingQueue<PackageTask> packageQueue = new LinkedBlockingQueue<PackageTask>();

        public ProcessorThread() {
            super("PackageProcessor");
        }

        @Override
        public final void run() {
            // An idleTimeout of 30 polls for up to 30 seconds; 0 waits Long.MAX_VALUE seconds, in
            // effect forever.
            final long pollSeconds = idleTimeout > 0 ? idleTimeout : Long.MAX_VALUE;
            while (!wantStop) {
                try {
                    PackageTask packageTask = packageQueue.poll(pollSeconds, TimeUnit.SECONDS);
                    if (packageTask == null) {
                        // No task arrived within the idle timeout: let the worker stop, unless a
                        // task was enqueued before it took the lock.
                        if (idleTimeout > 0)
                            synchronized (PackageProcessor.this) {
                                if (packageQueue.isEmpty()) {
                                    processorThread = null;
                                    wantStop = true;
                                }
                            }
                        // Goes back to the loop test, which exits once wantStop was set.
                        continue;
                    }
                    try {
                        mainLooperHandler.sendMessage(mainLooperHandler.obtainMessage(0, packageTask));
                    } catch (Exception e) {
                        ExceptionReporter.report(e);
                    }
                    packageTask.perform();
                    try {
                        mainLooperHandler.sendMessage(mainLooperHandler.obtainMessage(1, packageTask));
                    } catch (Exception e) {
                        ExceptionReporter.report(e);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is reported but does not set wantStop, so the worker keeps
                    // polling.
                    ExceptionReporter.report(e);
                }
            }
        }
    }

    /**
     * Starts a worker when none is running and clears wantStop before starting it, so the new
     * thread's loop runs. The queue is unbounded, so add is not limited by capacity.
     */
    public final synchronized void enqueue(final PackageTask packageTask) {
        if (processorThread == null) {
            processorThread = new ProcessorThread();
            processorThread.setDaemon(daemon);
            wantStop = false;
            processorThread.start();
        }
        try {
            processorThread.packageQueue.add(packageTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
