/*
 * Runs a message loop on its own thread: removeAndSendMessage queues an int and wakes the loop,
 * run takes messages oldest first and passes each to handleMessages while holding messageLock, and
 * quit empties the queue and stops the loop. The queue and the quitting flag are guarded by the
 * queue's own monitor, so senders never wait for a message being handled, while other threads use
 * lock and unlock to hold off handling. After the loop stops, handleQuit runs on this thread
 * without the lock.
 */
package com.valsafen.mediacodec.playerext;

import java.util.ArrayDeque;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A thread that handles int messages one at a time, in the order they are sent, each while holding
 * its lock. quit() ends the loop after the message being handled; handleQuit() runs last, on this
 * thread.
 */
public abstract class PlayerThread extends Thread {
    private final ArrayDeque<Integer> messages = new ArrayDeque<>();
    private final ReentrantLock messageLock = new ReentrantLock();
    /**
     * Set by quit or by an interrupt while waiting, read and written only under the messages
     * monitor, and never cleared.
     */
    private boolean quitting = false;

    /**
     * A null group puts the thread in the group of the thread that makes it.
     */
    protected PlayerThread(ThreadGroup group, int priority, String name) {
        super(group, name);
        setPriority(priority);
    }

    protected abstract void handleMessages(int msg);

    protected abstract void handleQuit();

    /**
     * Drops the message if it is still pending, then queues it at the end.
     */
    protected void removeAndSendMessage(int msg) {
        synchronized (messages) {
            // msg is boxed, so this removes an equal pending value, not a position; a repeated
            // message therefore waits only once, at the end.
            messages.removeFirstOccurrence(msg);
            messages.addLast(msg);
            messages.notifyAll();
        }
    }

    /**
     * Drops the pending messages and ends the loop.
     */
    public void quit() {
        synchronized (messages) {
            quitting = true;
            messages.clear();
            messages.notifyAll();
        }
    }

    /**
     * Waits for the message being handled, and keeps the next from starting, until unlock().
     */
    protected void lock() {
        messageLock.lock();
    }

    protected void unlock() {
        messageLock.unlock();
    }

    @Override
    public void run() {
        while (true) {
            int msg;
            synchronized (messages) {
                // Loops because wait can return with nothing queued; an interrupt is taken as a
                // request to quit.
                while (messages.isEmpty() && !quitting) {
                    try {
                        messages.wait();
                    } catch (InterruptedException e) {
                        quitting = true;
                    }
                }
                if (quitting) {
                    break;
                }
                // Taken inside the monitor but handled outside it, so messages can be sent while
                // one is handled.
                msg = messages.removeFirst();
            }
            lock();
            try {
                handleMessages(msg);
            } finally {
                unlock();
            }
        }
        // Reached only through the break, after the last handled message has released the lock.
        handleQuit();
    }
}
