/*
 * Wires the scheduling domain. A Retrofit client for ScheduleDataSource, with Gson conversion and
 * RxJava2 call adapters, is wrapped in ScheduleRepository. ScheduleDomain gets a scheduler
 * provider that subscribes on io and observes on the Android main thread.
 */
package com.jalderex.scheduler

import com.jalderex.scheduler.base.BaseSchedulerProvider
import com.jalderex.scheduler.data.ScheduleDataSource
import com.jalderex.scheduler.data.ScheduleRepository
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.domain.ScheduleDomain
import io.reactivex.Scheduler as RxScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the scheduling domain over the Retrofit API at Scheduler.baseUrl: requests run on the io
 * scheduler, results arrive on the main thread.
 */
internal object Injection {

    fun obtain(): ScheduleContract.Domain {
        // A new client is built on each call and reads Scheduler.baseUrl at that moment, so a URL
        // set earlier takes effect. Retrofit's builder throws if the base URL does not end with
        // "/".
        val api = Retrofit.Builder()
            .baseUrl(Scheduler.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ScheduleDataSource::class.java)
        return ScheduleDomain(ScheduleRepository(api), SchedulerProvider)
    }

    /**
     * Holds no state, so one object serves every domain built here.
     */
    private object SchedulerProvider : BaseSchedulerProvider {
        override fun observeOnScheduler(): RxScheduler = AndroidSchedulers.mainThread()
        override fun subscribeOnScheduler(): RxScheduler = Schedulers.io()
    }
}
