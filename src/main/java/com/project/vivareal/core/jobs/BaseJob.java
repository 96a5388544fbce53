/*
 * Base for queued background jobs: the lifecycle hooks are empty defaults for subclasses, and the
 * retry decision is shared. When a run throws, the queue calls the one-argument
 * shouldReRunOnThrowable, which delegates to the three-argument policy with the current run count
 * and the retry limit. It then sleeps the returned backoff on the calling thread and answers
 * whether to run again.
 */
package com.project.vivareal.core.jobs;

import android.os.SystemClock;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import retrofit.RetrofitError;

public class BaseJob extends Job
{

    public static final int MAX_RETRY_LIMIT = 10;

    private int mRetryLimit = MAX_RETRY_LIMIT;

    public BaseJob(Params params)
    {
        super(params);
    }

    @Override
    public void onAdded()
    {

    }

    @Override
    public void onRun() throws Throwable
    {

    }

    @Override
    public void onCancel()
    {

    }

    /**
     * The job queue asks with the throwable alone: the policy below answers, and its backoff is
     * waited here, before the queue runs the job again.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable)
    {
        RetryConstraint retryConstraint = shouldReRunOnThrowable(throwable, getCurrentRunCount(), getRetryLimit());
        if (retryConstraint.shouldRetry() && retryConstraint.getNewDelayInMs() > 0)
        {
            SystemClock.sleep(retryConstraint.getNewDelayInMs());
        }
        return retryConstraint.shouldRetry();
    }

    /**
     * Every throwable is printed first, whether or not it is retried; subclasses can override this
     * method to change the policy.
     */
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount)
    {
        throwable.printStackTrace();

        // Only Retrofit errors other than conversion failures are retried
        if (throwable instanceof RetrofitError)
        {
            RetrofitError retrofitError = (RetrofitError) throwable;

            if (retrofitError.getKind() != RetrofitError.Kind.CONVERSION)
            {
                // The backoff grows with runCount from a 1000 ms base; if it yields 4000 ms, for
                // example, the one-argument method sleeps 4 s before returning true.
                return RetryConstraint.createExponentialBackoff(runCount, 1000L);
            }
        }
        return new RetryConstraint(false);
    }

    @Override
    public int getRetryLimit()
    {
        // The value reported to the queue is 10 unless changed through setRetryLimit.
        return mRetryLimit;
    }

    private void setRetryLimit(int retryLimit)
    {
        mRetryLimit = retryLimit;
    }

}
