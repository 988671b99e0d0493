/*
 * Keeps at most one BTInstructSendWorker at a time. setWorker terminates a previous worker that is
 * still running, then stores and starts the new one. stopWork terminates the current worker, and
 * continueWork wakes it only when it is idle.
 */
package com.pelretra.dabai.instruct;

import com.pelretra.dabai.worker.BTInstructSendWorker;

import common.util.log.Logger;

/**
 * 负责管理当前的任务
 */
public class BtInstructWorkerManager {
    private static final String logTag = "BTInstructWorkerManager";
    private static volatile BtInstructWorkerManager instance;
    private BTInstructSendWorker worker;

    private BtInstructWorkerManager() {
    }

    public static BtInstructWorkerManager getInstance() {
        if (instance == null) {
            synchronized (BtInstructWorkerManager.class) {
                if (instance == null) {
                    instance = new BtInstructWorkerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置蓝牙任务调度
     */
    public void setWorker(BTInstructSendWorker worker) {
        // Passing null stops the old worker if it is running and clears the reference without
        // starting anything.
        if (this.worker != null && !this.worker.isTerminated() && this.worker.isAlive()) {
            this.worker.terminate();
        }
        this.worker = worker;
        if (worker != null)
            worker.startWork();
    }

    /**
     * 停止当前正在运行的任务
     */
    public void stopWork() {
        if (this.worker != null && this.worker.isAlive() && !this.worker.isTerminated()) {
            //终止当前正在运行中的任务
            this.worker.terminate();
        } else {
            Logger.warn(logTag, "stopWork: 蓝牙任务同步线程已死亡");
        }
    }

    /**
     * 继续运行空闲中的任务
     */
    public void continueWork() {
        if (this.worker != null && this.worker.isAlive() && !this.worker.isTerminated()) {
            //如果当前的任务是空闲的，唤醒开启下一轮任务
            if (this.worker.isGetOver()) {
                Logger.info(logTag, "continueWork: 空闲状态继续执行");
                //只有心跳包的时候才主动发起命令
                worker.notifyWork();
            } else {
                Logger.warn(logTag, "continueWork: 正在执行中...请稍后再试");
            }
        } else {
            Logger.warn(logTag, "continueWork: 蓝牙任务同步线程已死亡");
        }
    }

}
