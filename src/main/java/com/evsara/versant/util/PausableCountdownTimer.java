package com.evsara.versant.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * The Handler binds to the constructing thread's Looper, so construct on a thread that has one, or
 * the constructor throws.
 */
public abstract class PausableCountdownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    /**
     * Starts cancelled, so pause and resume do nothing before start.
     */
    private boolean mCancelled = true;
    private boolean mPaused = false;
    private long mPauseTime;
    private static final int MSG = 1;

    /**
     * @param millisInFuture The number of millis in the future from the call to
     *   {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public PausableCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final void cancel() {
        mHandler.removeMessages(MSG);
        mCancelled = true;
    }

    /**
     * Returns the milliseconds left, or 0 if already paused or not running. Pending ticks still
     * arrive but are skipped while paused.
     */
    public long pause() {
        if (!mPaused && !mCancelled) {
            mPauseTime = mStopTimeInFuture - SystemClock.elapsedRealtime();
            mPaused = true;
            return mPauseTime;
        }

        return 0;
    }

    /**
     * Rebuilds the deadline from the time left: 4000 ms at pause, resumed at elapsed 100000,
     * finishes at 104000.
     */
    public long resume() {
        if (mPaused && !mCancelled) {
            mStopTimeInFuture = mPauseTime + SystemClock.elapsedRealtime();
            mPaused = false;
            // drop a tick still pending from before the pause so only one chain runs
            mHandler.removeMessages(MSG);
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            return mPauseTime;
        }

        return 0;
    }

    public synchronized final PausableCountdownTimer start() {
        // A non-positive duration finishes at once without ticking. The timer stays cancelled.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is not affected by wall-clock changes.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        mCancelled = false;
        mPaused = false;

        return this;
    }


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (PausableCountdownTimer.this) {
                // Messages arriving while paused are dropped, which ends the chain until resume
                // posts a new one.
                if(!mPaused){
                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        // Marked cancelled before onFinish, so pause and resume inside onFinish do
                        // nothing.
                        mCancelled = true;
                        onFinish();
                    } else if (millisLeft < mCountdownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += mCountdownInterval;

                        // A cancel() call inside onTick stops rescheduling here.
                        if (!mCancelled) {
                            sendMessageDelayed(obtainMessage(MSG), delay);
                        }
                    }
                }
            }
        }
    };
}
