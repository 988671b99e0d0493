package com.pelretra.dabai.instruct;

/**
 * Thread base of the instruction workers: onPrepare once, then onWorking in a loop until
 * terminate(), then onTickFinish. waitWork/waitTimeout park the loop until notifyWork or the
 * timeout.
 */
public abstract class BaseInstructWorker extends Thread {
    private final Object lock = new Object();
    private volatile boolean terminated;

    public void startWork() {
        start();
    }

    public void terminate() {
        terminated = true;
        notifyWork();
    }

    public boolean isTerminated() {
        return terminated;
    }

    public void notifyWork() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    protected void waitWork() {
        waitTimeout(0);
    }

    protected void waitTimeout(int millis) {
        synchronized (lock) {
            if (terminated) return;
            try {
                lock.wait(millis);
            } catch (InterruptedException e) {
                terminated = true;
            }
        }
    }

    protected void onPrepare() {
    }

    protected abstract void onWorking();

    protected void onTickFinish() {
    }

    @Override
    public void run() {
        onPrepare();
        while (!terminated) {
            onWorking();
        }
        onTickFinish();
    }
}
