/*
 * Robolectric tests of Sigma's update check. register puts the limit version into remote-config
 * defaults, builds Sigma with a data source and offers version code 500 through a
 * FakeAppUpdateManager. It then registers a bare activity, idles the main looper and returns the
 * fake, so each test reads which flow it shows. An installed version at or below the limit gets
 * the immediate flow unless Play only allows flexible, one above it gets the flexible dialog, an
 * unreadable limit acts as zero, and version -1 checks nothing. Every listener callback is
 * appended to `calls` in order.
 */
package com.jalderex.system.forceupdate

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.system.forceupdate.data.datasources.VersionDataSource
import com.jalderex.system.forceupdate.data.datasources.impl.FirebaseVersionDataSource
import com.jalderex.system.forceupdate.exceptions.SigmaInitializationError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts Sigma as the app does: the data source is set once through the Builder, then each
 * activity calls Sigma.from(appUpdateManager), setListener and register.
 */
@RunWith(RobolectricTestRunner::class)
class SigmaTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shared by every register in a test and emptied only by an explicit clear.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : Sigma.Listener {
        override fun onUpdateDialogDisplayed() { calls += "displayed" }
        override fun onUserAcceptUpdate() { calls += "accepted" }
        override fun onUserDeclinedUpdate() { calls += "declined" }
        override fun onUpdateDownloadFinished() { calls += "finished" }
    }

    @Before
    fun setUp() {
        // Initialises the default app only when none exists, since initialising the same name
        // twice fails.
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build()
            )
        }
    }

    private fun register(limitVersion: String, installedVersion: Long, updateType: Int? = null, source: VersionDataSource? = null): FakeAppUpdateManager {
        // The limit reaches FirebaseVersionDataSource as a remote-config default value.
        FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(mapOf("InAppUpdate_ImmediateUpdateLimitVersion" to limitVersion))
        Sigma.Builder().setDataSource(source ?: FirebaseVersionDataSource(FirebaseRemoteConfig.getInstance())).build()
        val manager = FakeAppUpdateManager(context)
        // With a type, the fake allows only that update type. Without one, the call leaves the
        // allowed types to the fake.
        if (updateType == null) manager.setUpdateAvailable(500) else manager.setUpdateAvailable(500, updateType)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        Sigma.from(manager).apply {
            setListener(listener)
            register(activity, installedVersion)
        }
        // Runs the queued update-info work and the listener callbacks before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return manager
    }

    @Test
    fun versionAtOrBelowTheLimitGetsTheImmediateUpdate() {
        // 200 is at the limit of 200, so the immediate flow opens and only "displayed" is
        // reported.
        val manager = register(limitVersion = "200", installedVersion = 200)

        assertTrue(manager.isImmediateFlowVisible)
        assertEquals(listOf("displayed"), calls)
    }

    @Test
    fun flexibleUpdateReportsAcceptAndFinishedDownload() {
        // 201 is above 200, so the flexible confirmation dialog shows instead.
        val manager = register(limitVersion = "200", installedVersion = 201)
        assertFalse(manager.isImmediateFlowVisible)
        assertTrue(manager.isConfirmationDialogVisible)

        manager.userAcceptsUpdate()
        manager.downloadStarts()
        manager.downloadCompletes()
        // Starting the download reports nothing. Only accepting and completing the download add
        // entries.
        assertEquals(listOf("displayed", "accepted", "finished"), calls)
    }

    @Test
    fun immediateIsUsedOnlyWhenPlayAllowsItAndCancelIsReported() {
        // 100 is under the limit, but Play allows only the flexible type here, so Sigma falls back
        // to the confirmation dialog.
        val manager = register(limitVersion = "200", installedVersion = 100, updateType = AppUpdateType.FLEXIBLE)
        assertFalse(manager.isImmediateFlowVisible)
        assertTrue(manager.isConfirmationDialogVisible)

        manager.userAcceptsUpdate()
        manager.userCancelsDownload()
        assertEquals(listOf("displayed", "declined"), calls)
    }

    @Test
    fun unreadableLimitCountsAsZeroAndUnknownVersionChecksNothing() {
        // Both limits act as 0, so installed version 1 is above it and gets the flexible dialog.
        assertTrue(register(limitVersion = "not-a-number", installedVersion = 1).isConfirmationDialogVisible)
        assertTrue(register(limitVersion = "", installedVersion = 1).isConfirmationDialogVisible)

        // Cleared so that only the third register's callbacks are checked.
        calls.clear()
        val unchecked = register(limitVersion = "200", installedVersion = -1)
        assertFalse(unchecked.isConfirmationDialogVisible || unchecked.isImmediateFlowVisible)
        assertTrue(calls.isEmpty())
    }

    @Test
    fun aRegisterAfterTheScreenStoppedChecksAgain() {
        register(limitVersion = "200", installedVersion = 200)
        // The second register below must still open the immediate flow, so unregistering does not
        // leave a stale result behind.
        Sigma.getInstance().unregister()

        // a data source that answers later, as a fetch from a server does
        val later = object : VersionDataSource {
            // observeOn delays the value until the main looper runs, which register's idle call
            // does.
            override fun observeLimitVersion(): Observable<Long> = Observable.just(200L).observeOn(AndroidSchedulers.mainThread())
        }
        assertTrue(register(limitVersion = "200", installedVersion = 200, source = later).isImmediateFlowVisible)
    }

    @Test(expected = SigmaInitializationError::class)
    fun buildingWithoutDataSourceFails() {
        // A Builder without a data source throws on build.
        Sigma.Builder().build()
    }
}
