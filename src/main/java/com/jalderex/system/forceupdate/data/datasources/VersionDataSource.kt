package com.jalderex.system.forceupdate.data.datasources

import io.reactivex.Observable

/**
 * Source of the limit version code: installed versions at or below it get an immediate update.
 */
interface VersionDataSource {
    /**
     * Installed versions at or equal to this value get an immediate update.
     */
    fun observeLimitVersion(): Observable<Long>
}
