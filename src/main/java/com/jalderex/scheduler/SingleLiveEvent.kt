package com.jalderex.scheduler

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * This avoids a common problem with events: on configuration change (like rotation) an update can be emitted if the observer is active. This LiveData only calls the observable if there's an explicit call to setValue() or postValue().
 *
 *
 * Only one observer will be notified of changes; registering more than one only logs a warning.
 */

internal class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set on every setValue or postValue and cleared by the first wrapped observer that delivers,
     * so a value is forwarded at most once and is not replayed to a new subscriber or after
     * rotation.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Adds the given listener to the listeners list.
     *
     * @param owner the LifecycleOwner which controls the observer
     * @param observer the listener to be added
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Only warns: every observer is wrapped around the same flag, so whichever wrapper runs
        // first clears it and the others drop that value.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values that were set since the last delivery
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                // Runs only after the flag was flipped from true to false, which keeps delivery to
                // one observer per set value.
                observer.onChanged(t)
            }
        })
    }


    /**
     * Posts a task to a main thread to set the given value. So if you have a following code
     * executed in the main thread:
     * <pre class="prettyprint">`liveData.postValue("a");
     * liveData.setValue("b");
    `</pre> *
     * The value "b" would be set at first and later the main thread would override
     * it with
     * the value "a".
     *
     *
     * If you called this method multiple times before a main thread executed a posted task, only
     * the last value would be dispatched.
     *
     * @param value The new value
     */
    override fun postValue(value: T?) {
        // The flag is raised before posting so the dispatch on the main thread already sees it;
        // several posts before that dispatch still deliver only the last value once.
        pending.set(true)
        super.postValue(value)
    }

    /**
     * Sets the value. If there are active observers, the value will be dispatched to them.
     *
     *
     * This method must be called from the main thread. If you need set a value from a background
     * thread, you can use [.postValue]
     *
     * @param value The new value
     */
    @MainThread
    override fun setValue(value: T?) {
        // Raised before super.setValue because that call notifies active observers synchronously
        // and they check the flag at once.
        pending.set(true)
        super.setValue(value)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
