package com.project.vivareal.core.net.callbacks;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A Retrofit callback that can be cancelled: once cancel() is called, the request's answer is dropped.
 */
public abstract class CancelableCallback<T> implements Callback<T> {

    private boolean canceled;

    public void cancel() {
        // Only drops the answer: the request still runs, and cancelling cannot be undone.
        canceled = true;
    }

    public abstract void onSuccess(T result);

    public abstract void onError(RetrofitError error);

    @Override
    public void success(T result, Response response) {
        // A cancelled callback calls neither onSuccess nor onError.
        if (!canceled) {
            onSuccess(result);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (!canceled) {
            onError(error);
        }
    }
}
