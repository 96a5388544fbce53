package com.jalderex.system.forceupdate.data.repositories

import io.reactivex.Observable

/**
 * Gives AppVersionManager the limit version code for immediate updates.
 */
internal interface VersionRepository {
    /**
     * Callers subscribe themselves, and errors of the source reach them.
     */
    fun getLimitVersionCode(): Observable<Long>
}
