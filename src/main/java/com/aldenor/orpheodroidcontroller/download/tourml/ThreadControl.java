package com.aldenor.orpheodroidcontroller.download.tourml;

/**
 * Pause, resume and cancel of a worker thread: the worker calls {@link #waitIfPaused()}, the UI
 * thread the other methods.
 */
public class ThreadControl {

    private boolean paused;
    private boolean cancelled;

    public synchronized void waitIfPaused() throws InterruptedException {
        // The loop re-checks after every wakeup. Cancel also ends the wait, so a paused worker can
        // exit.
        while (paused && !cancelled) {
            wait();
        }
    }

    public synchronized void pause() {
        // No notify is needed here; only resume and cancel have to wake the worker.
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }
}
