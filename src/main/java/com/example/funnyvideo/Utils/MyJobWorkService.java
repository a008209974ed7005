package com.example.funnyvideo.Utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.os.Build;

/**
 * Background job MainActivity enqueues once the overlay permission is granted. It takes each
 * queued work item, logs its "Key1" extra and completes it.
 */
public class MyJobWorkService extends JobService {
    /**
     * Minimum delay and deadline of the job, in milliseconds.
     */
    public static long minLatencyMs = 15 * 60 * 1000L;
    public static long deadlineMs = 30 * 60 * 1000L;

    @Override
    public boolean onStartJob(JobParameters params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobWorkItem item;
            while ((item = params.dequeueWork()) != null) {
                Global.printLog("MyJobWorkService", "work " + item.getIntent().getStringExtra("Key1"));
                params.completeWork(item);
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
