package app.chat

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Where chat work runs and where its results are delivered.
 */
object ChatSettings {
    /**
     * Work run on this scheduler is I/O; results are observed on mainScheduler.
     */
    fun ioScheduler(): Scheduler = Schedulers.io()

    fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
