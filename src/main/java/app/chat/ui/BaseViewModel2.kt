package app.chat.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

/**
 * A view model publishing one state and holding its subscriptions until it is cleared.
 */
abstract class BaseViewModel2<S>(application: Application) : AndroidViewModel(application) {

    /**
     * Holds only the latest state; an observer attached later gets just that value.
     */
    val state = MutableLiveData<S>()

    private val disposables = CompositeDisposable()

    fun disposables(): CompositeDisposable = disposables

    override fun onCleared() {
        // dispose, not clear: anything added after this is disposed at once.
        disposables.dispose()
        super.onCleared()
    }
}
