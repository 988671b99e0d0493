/*
 * Logs the service's creation and each scheduled job's start and stop, and does no other work.
 */
package com.pelretra.dabai.service;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import common.util.log.Logger;

@SuppressLint("NewApi")
public class JobHandlerService extends JobService {
    public static final String TAG = "JobHandlerService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "创建服务");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.info(TAG, "开始工作");
        // Returning true tells JobScheduler that the job is still running after this method
        // returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.info(TAG, "停止工作");
        // Returning false asks JobScheduler not to reschedule a job that was stopped early.
        return false;
    }
}
