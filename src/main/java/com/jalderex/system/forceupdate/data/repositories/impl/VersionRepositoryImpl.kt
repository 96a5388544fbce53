package com.jalderex.system.forceupdate.data.repositories.impl

import com.jalderex.system.forceupdate.data.datasources.VersionDataSource
import com.jalderex.system.forceupdate.data.repositories.VersionRepository
import io.reactivex.Observable

/**
 * Reads the limit version code from the data source set through Sigma.Builder.
 */
internal class VersionRepositoryImpl(
    private val dataSource: VersionDataSource
) : VersionRepository {

    /**
     * Passes the source's Observable through unchanged, so its threading and errors are the
     * source's.
     */
    override fun getLimitVersionCode(): Observable<Long> = dataSource.observeLimitVersion()
}
