/*
 * Wraps an Android Handler so that messages that come due while paused are held back and replayed
 * later. The handler's dispatchMessage override reads the shared paused flag and, when it is set,
 * pushes a copy of the message and its scheduled uptime onto a stack. resume() clears the flag and
 * re-sends each held message with the time it still had left when pause() ran.
 */
package com.evsara.versant.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.evsara.mdt.logger.Logger;

import java.util.Stack;

public class PausableTimer {
    private Handler handler;
    private Stack<Pair<Message, Long>> waitingMessages = new Stack<>();
    private boolean paused;
    private long pauseTime;


    public void clearWaiting() {
        Logger.log(Logger.debug, "{} clearing {} waiting messages", this,
                   waitingMessages.size());
        waitingMessages.clear();
    }

    public boolean hasWaitingMessages() {
        return waitingMessages.size() > 0;
    }

    public void pause() {
        Logger.log(Logger.trace, "{} pause()", this);
        paused = true;
        pauseTime = SystemClock.uptimeMillis();
    }

    public void postDelayed(Runnable r, int delay) {
        // The runnable goes through the same handler, so it is held while paused like any other
        // message.
        handler.postDelayed(r, delay);
    }

    public void removeCallbacksAndMessages(Object token) {
        // Reaches only messages still queued in the handler; messages already held on the stack
        // stay there until clearWaiting().
        handler.removeCallbacksAndMessages(token);
    }

    public void resume() {
        Logger.log(Logger.trace, "{} resume()", this);
        paused = false;

        while (!waitingMessages.empty()) {
            Pair<Message, Long> pair = waitingMessages.pop();
            Message message = pair.first;
            long delay = pair.second - pauseTime;
            if (delay > 0) {
                handler.sendMessageDelayed(message, delay);
            } else {
                // Pops run last-in first-out and each one goes to the front, so if A then B were
                // held, A ends up ahead of B.
                handler.sendMessageAtFrontOfQueue(message);
            }
        }
    }

    @Override public String toString() {
        return getClass().getName() + '(' + Integer.toHexString(System.identityHashCode(this)) + ')';
    }

    private PausableTimer() {
        this.handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                Logger.log(Logger.trace, "{} dispatchMessage() paused:{}", this, paused);
                if (paused) {
                    // The message is copied because the looper recycles the original once dispatch
                    // returns.
                    waitingMessages.push(Pair.create(Message.obtain(msg),
                                                     msg.getWhen()));
                } else {
                    super.dispatchMessage(msg);
                }
            }
        };
    }

    public PausableTimer(boolean paused) {
        this();
        this.paused = paused;
    }
}
