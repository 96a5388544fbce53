package com.jalderex.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.jalderex.core.di.CORE_BASE_HOST
import com.jalderex.core.di.DataModuleImpl
import com.jalderex.core.di.NetworkModuleImpl
import android.content.Intent
import androidx.fragment.app.Fragment
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.social.SocialProfile
import com.jalderex.core.domain.repository.SocialRepository
import io.paperdb.Paper
import io.reactivex.subjects.PublishSubject
import org.koin.dsl.module
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.Qualifier
import java.util.concurrent.TimeUnit

/**
 * Starts this library the way the app loads it (DataModuleImpl and NetworkModuleImpl modules) with
 * every backend pointed at a MockWebServer on this machine, and Paper on the test's files.
 */
abstract class CoreKoinTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server.
     */
    protected val server = MockWebServer()
    /**
     * Open so a subclass can start the library for another portal or debug setting.
     */
    protected open val client = Client(debug = false, portal = Portal.VIVA_REAL)
    protected lateinit var app: Application

    /**
     * Extra settings (Koin properties), e.g. a backend's own base URL.
     */
    protected open fun properties(): Map<String, String> = emptyMap()

    /**
     * Social sign-out needs the Facebook SDK, which is started by the app and reaches Facebook's
     * servers; here the local account is joined to a stand-in that counts sign-outs instead.
     */
    protected var socialSignOuts = 0
    private val socialSignOut = module {
        single {
            AccountLocalRepository(get(), object : SocialRepository {
                override fun login(fragment: Fragment, permissions: List<String>?, optionalParams: Map<String, String>?) =
                    PublishSubject.create<SocialProfile>()
                override fun logout() { socialSignOuts++ }
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
            })
        }
    }

    @Before
    fun startCore() {
        server.start()
        app = ApplicationProvider.getApplicationContext()
        Paper.init(app)
        startKoin {
            androidContext(app)
            // Subclass properties come after the base host, so a subclass giving the same key
            // replaces CORE_BASE_HOST.
            properties(mapOf(CORE_BASE_HOST to server.url("/").toString()) + properties())
            modules(DataModuleImpl(client).getModule(), NetworkModuleImpl().getModule(), socialSignOut)
        }
    }

    @After
    fun stopCore() {
        // Koin is global; without stopKoin the next test's startKoin would fail as already
        // started.
        stopKoin()
        server.shutdown()
        // Destroying the book keeps stored data from leaking into the next test.
        Paper.book().destroy()
    }

    /**
     * Reified, so callers can write get<Type>() and optionally a qualifier.
     */
    protected inline fun <reified T : Any> get(qualifier: Qualifier? = null): T = GlobalContext.get().get(qualifier)

    protected fun enqueue(code: Int, body: String = "", vararg headers: Pair<String, String>) {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body).apply {
            headers.forEach { (name, value) -> setHeader(name, value) }
        })
    }

    /**
     * Waits up to 5 s; if no request arrived, the !! fails the test.
     */
    protected fun takeRequest(): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
}
