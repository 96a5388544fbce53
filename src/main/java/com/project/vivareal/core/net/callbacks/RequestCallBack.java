package com.project.vivareal.core.net.callbacks;

/**
 * Outcome of a request that reports back with a message.
 */
public interface RequestCallBack {
    /**
     * Both outcomes carry a text message rather than a parsed body.
     */
    void onSuccess(String response);

    void onError(String response);
}
