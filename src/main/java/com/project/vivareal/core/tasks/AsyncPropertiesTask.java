/*
 * Loads a page of property listings on an AsyncTask and reports them to a PropertyTaskCallBack as
 * either list or map results. executeListLocationSearch sets the page and the list/map flag and
 * starts the task on the thread pool. doInBackground subscribes to the listings interactor and
 * blocks on a latch until the success or error handler has filled the shared fields. onPostExecute
 * then disposes the subscription and calls the callback only while the activity is not finishing.
 * Like any AsyncTask, an instance can be executed only once.
 */
package com.project.vivareal.core.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.jalderex.core.domain.entity.filters.FilterParams;
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.common.SystemLog;
import com.project.vivareal.core.npv.ListingPropertyMapper;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.PropertyCount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class AsyncPropertiesTask extends AsyncTask<String, Void, Exception> {
    private int mPage;
    private Activity mActivity;
    private PropertyCount mPropertyCount;
    private List<Property> mPropertyList;
    private List<Property> mMixList;
    private PropertyTaskCallBack mCallBack;
    private boolean mIsMapRequest;
    private Exception mLoadError;

    private Lazy<IAnalyticsManager> analyticsManagerLazy = KoinJavaComponent.inject(IAnalyticsManager.class);
    private Lazy<GetListingsInteractor> getListingsInteractorLazy = KoinJavaComponent.inject(GetListingsInteractor.class);
    private Lazy<LoadFilterParamsInteractor> loadFilterParamsInteractor = KoinJavaComponent.inject(LoadFilterParamsInteractor.class);
    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);

    private CompositeDisposable disposables;

    /**
     * Only one of the three methods is called per completed run, and only if the task was not
     * cancelled and the activity is still alive.
     */
    public interface PropertyTaskCallBack {

        void onListPropertiesLoaded(List<Property> liveListProperty, List<Property> mixProperty, PropertyCount propertyCount);

        void onMapPropertiesLoaded(List<Property> properties, int totalCount);

        void onPropertiesLoadError();

    }

    public AsyncPropertiesTask(Activity activity, PropertyTaskCallBack callBack) {
        disposables = new CompositeDisposable();
        this.mPage = 0;
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    public AsyncPropertiesTask(Activity activity, PropertyTaskCallBack callBack, int mode) {
        this(activity, callBack);
    }

    /**
     * The bounds and radius arguments are not stored; only the page and the map flag affect the
     * run. Pagination analytics fire only for pages above 0, after the task has been queued.
     */
    private void executeLocationSearch(LatLng swBounds, LatLng neBounds, int page, boolean isMapRequest, int mapRadius) {
        this.mPage = page;
        this.mIsMapRequest = isMapRequest;

        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (this.mPage > 0) {
            analyticsManagerLazy.getValue().paginationApplied(this.mPage);
        }
    }

    /**
     * cancel(true) interrupts the background thread, so a pending latch.await throws
     * InterruptedException, which the catch records and returns as the result.
     */
    public void destroy() {
        this.cancel(true);
    }

    public void executeListLocationSearch(int page, boolean checkEnableDev, boolean isRefresh) {
        this.executeLocationSearch(null, null, page, false, 35);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        SystemLog.showLog(this.getClass().getSimpleName(),  "START onPreExecute()");

    }

    @Override
    public Exception doInBackground(String... params) {
        SystemLog.showLog(this.getClass().getSimpleName(),  "START doInBackground()");
        // Falls back to empty FilterParams when none are stored, so the listing query always gets
        // a non-null filter.
        FilterParams filterParams = loadFilterParamsInteractor.getValue().execute();
        if (filterParams == null) {
            filterParams = new FilterParams();
        }

        if (!isCancelled()) {
            try {
                final FilterParams filterParamsCopy = filterParams;
                // Handlers run on the main thread while this wait happens on the pool thread, so
                // the background thread blocks without blocking the UI.
                final CountDownLatch latch = new CountDownLatch(1);
                // The subscription fills mPropertyList and mPropertyCount asynchronously, so
                // doInBackground waits on the latch until they are set or an error arrives.
                disposables.add(getListingsInteractorLazy.getValue().legacyExecute(filterParams, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(listings -> {
                            try {
                            mMixList = new ArrayList<>();
                            mPropertyCount = new PropertyCount();

                            // The listings count comes from the pagination total, and the mixed
                            // list is always empty here.
                            mPropertyCount.setListingsCount(listings.getPage().getUriPagination().getTotal());
                            mPropertyList = ListingPropertyMapper.INSTANCE.mapListings(listings.getListings());

                            // The result analytics event is sent only for searches that return
                            // nothing.
                            if(mPropertyCount.getTotalCount() == 0) {
                                analyticsManagerLazy.getValue().sendResult(filterParamsCopy.toQueryMap(), mPropertyCount);
                            }
                            } finally {
                                latch.countDown();
                            }

                        }, throwable -> {
                            errorHandler.getValue().recordException(throwable);
                            // Non-Exception throwables are wrapped so that the task's Exception
                            // result type can carry them back to onPostExecute.
                            mLoadError = throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
                            latch.countDown();
                        }));

                // Counted down exactly once by either handler. The success handler counts down in
                // a finally, so an exception thrown while mapping still releases the wait.
                latch.await();
                if (mLoadError != null) {
                    return mLoadError;
                }

                SystemLog.showLog(this.getClass().getSimpleName(),  "---> Get Property Result");
            } catch (Exception e) {
                SystemLog.showLog(this.getClass().getName(), e.getMessage());
                errorHandler.getValue().recordException(e);
                return e;
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Exception e) {
        super.onPostExecute(e);
        // Disposing here releases the finished listing subscription.
        disposables.dispose();

        // A cancelled task notifies no callback, not even onPropertiesLoadError.
        if (isCancelled()) {
            return;
        }

        // Map results pass only the list and the listing count, while list results pass the full
        // PropertyCount and the mixed list.
        if (e == null && mCallBack != null && mActivity != null && !mActivity.isFinishing()) {
            if (mIsMapRequest) {
                mCallBack.onMapPropertiesLoaded(mPropertyList, mPropertyCount.getListingsCount());
            } else {
                mCallBack.onListPropertiesLoaded(mPropertyList, mMixList, mPropertyCount);
            }
        } else if (mActivity != null && !mActivity.isFinishing()) {

            if (mCallBack != null) {
                mCallBack.onPropertiesLoadError();
            }

            // The error message is cut to its first 99 characters, so a 150-character message is
            // logged as characters 0 to 98; a null message stays null.
            String msg = "";
            if (e != null) {
                msg = e.getMessage();
                if (msg != null && msg.length() > 99) {
                    msg = msg.substring(0, 99);
                }
            }

            String log = "E/Error Running Job: " + msg + " " + this.getClass().getSimpleName()
                    + " " + new Pair<>("class", getClass().getSimpleName());
            errorHandler.getValue().log(log);
        }
    }
}
