// Stand-in for com.path.android.jobqueue.RetryConstraint of android-priority-jobqueue 1.3 (the
// registry serves 1.1.2, which lacks it): whether a failed job runs again, and after how long.
package com.path.android.jobqueue;

/**
 * Unlike the library, there are no RETRY or CANCEL constants and no setters for delay or priority.
 */
public class RetryConstraint {
    private final boolean retry;
    private long newDelayInMs;

    public RetryConstraint(boolean retry) {
        this.retry = retry;
    }

    public boolean shouldRetry() {
        return retry;
    }

    public long getNewDelayInMs() {
        return newDelayInMs;
    }

    /**
     * Retry after initialBackOffInMs doubled for each run so far: 1 s, 2 s, 4 s... for a base of 1 s.
     */
    public static RetryConstraint createExponentialBackoff(int runCount, long initialBackOffInMs) {
        RetryConstraint constraint = new RetryConstraint(true);
        constraint.newDelayInMs = initialBackOffInMs * (long) Math.pow(2, Math.max(0, runCount - 1));
        return constraint;
    }
}
