/*
 * Base activity that hooks screens into the Sigma in-app update flow and into analytics, with its
 * collaborators pulled lazily from Koin. onCreate builds the Play Core AppUpdateManager and caches
 * the current user. setupVersionUpdaterCheckout and resumeUpdaterIfNeeded both wrap that manager
 * in Sigma, so both depend on onCreate having run first. onStop unregisters Sigma, onDestroy
 * releases user-controller references and the property subscription, and the Sigma listener
 * callbacks report update-dialog events to analytics along with the cached user.
 */
package com.project.vivareal.core.ui.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.jalderex.system.forceupdate.Sigma;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.core.managers.UserPropertyManager;
import com.project.vivareal.pojos.User;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public abstract class TrackableActionBarActivity extends AppCompatActivity implements Sigma.Listener {
    private AppUpdateManager mAppUpdateManager;
    private User mUser;

    /**
     * Koin resolves each Lazy on its first getValue, not when the activity is constructed.
     */
    private Lazy<UserController> userControllerLazy = KoinJavaComponent.inject(UserController.class);

    private Lazy<IAnalyticsManager> analyticsManagerLazy = KoinJavaComponent.inject(IAnalyticsManager.class);

    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);

    /**
     * Gives -1 if the app's own package lookup fails, so register still receives a value.
     */
    private Long getVersionCode() {
        try {
            PackageInfo pInfo = null;
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(pInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    public abstract String getScreenName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppUpdateManager = AppUpdateManagerFactory.create(this);;

        // Read once per creation, so every later update-analytics event reports this same user
        // object.
        mUser = userControllerLazy.getValue().getUser();
    }

    @Override
    public void onDestroy() {
        userControllerLazy.getValue().clearReferences();
        UserPropertyManager.getInstance().unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // Matching is a case-sensitive substring test on the whole URI string, so both words may
        // appear anywhere, in any part of the URI.
        if(intent.getData() != null  && intent.getData().toString().contains("viva")
                && intent.getData().toString().contains("recommendation")){
            analyticsManagerLazy.getValue().openNotification();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop(){
        // Any failure here is swallowed so that super.onStop still runs.
        try {
            Sigma.Companion.getInstance().unregister();
        }catch (Exception ex){
            new Exception("Error disposing Sigma").printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onUpdateDialogDisplayed() {
        analyticsManagerLazy.getValue().userUpdateDialogDisplayed(mUser);
    }

    @Override
    public void onUpdateDownloadFinished() {
        // Once the download completes, the update flow moves on through the same path used to
        // resume it.
        resumeUpdaterIfNeeded();
    }

    @Override
    public void onUserAcceptUpdate() {
        analyticsManagerLazy.getValue().userUpdateAcceptedClicked(mUser);
    }

    @Override
    public void onUserDeclinedUpdate() {
        analyticsManagerLazy.getValue().userUpdateDeclinedClicked(mUser);
    }

    public void resumeUpdaterIfNeeded() {
        try {
            // Failures are passed to the error handler and never thrown into the lifecycle caller.
            Sigma.Companion.from(mAppUpdateManager).resume(this);
        }catch (Throwable throwable){
            errorHandler.getValue().recordException(throwable);
        }
    }

    /**
     * Call only after onCreate, because mAppUpdateManager is still null before it and Sigma would
     * be built from null.
     */
    public void setupVersionUpdaterCheckout() {
        Sigma sigma = Sigma.Companion.from(mAppUpdateManager);
        sigma.setListener(this);
        sigma.register(this, getVersionCode());
    }
}
