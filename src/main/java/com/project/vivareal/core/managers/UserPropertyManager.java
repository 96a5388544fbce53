package com.project.vivareal.core.managers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps the subscriptions that load the user's listings while a screen is open; the screen drops them when it
 * closes (nothing in the app subscribes through it yet).
 */
public class UserPropertyManager {
    private static final UserPropertyManager INSTANCE = new UserPropertyManager();

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public static UserPropertyManager getInstance() {
        return INSTANCE;
    }

    public void unsubscribe() {
        // clear disposes the subscriptions but leaves the container usable, unlike dispose, so
        // this single instance can take new ones.
        subscriptions.clear();
    }
}
