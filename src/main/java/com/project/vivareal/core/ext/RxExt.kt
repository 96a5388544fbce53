/*
 * RxJava helpers that retry on HTTP 401, run work on the io scheduler and deliver results on the
 * Android main thread. They also collect disposables into a bag and turn Completable errors into
 * completion after reporting them.
 */
package com.project.vivareal.core.ext

import com.project.vivareal.core.common.ErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException

/**
 * Resubscribes only on a 401 HttpException. The retry count starts at 1, so times = 2 allows two
 * retries, three attempts in total.
 */
fun <T> Observable<T>.autoRetry(times: Int): Observable<T> {
    return retry { count, error -> (error is HttpException && error.code() == 401) && count <= times }
}

/**
 * subscribeOn moves upstream work to io wherever it sits in the chain, while observeOn switches
 * downstream emissions to the main thread.
 */
fun <T> Observable<T>.mainThreadSafe(): Observable<T> {
    return this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

/**
 * The Single is bridged through Observable to reuse the 401 rule, and singleOrError restores the
 * single-item contract.
 */
fun <T> Single<T>.autoRetry(times: Int): Single<T> {
    return this.toObservable().autoRetry(times).singleOrError()
}

fun <T> Single<T>.mainThreadSafe(): Single<T> {
    return this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

fun Completable.mainThreadSafe(): Completable {
    return this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

fun Disposable.disposedBy(disposableBag: CompositeDisposable) {
    disposableBag.add(this)
}

/**
 * The ErrorHandler is resolved from Koin only when an error arrives. The predicate returns true
 * for every error, so subscribers see completion and never onError.
 */
fun Completable.onErrorCompleteLog(): Completable {
    return this.onErrorComplete() {
        val errorHandler: ErrorHandler by KoinJavaComponent.inject(ErrorHandler::class.java)
        errorHandler.recordException(it)
        true
    }
}
