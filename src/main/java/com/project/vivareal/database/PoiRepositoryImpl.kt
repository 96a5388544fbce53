/*
 * Each call reads the whole list from Paper's default book and writes a new one back, so saving a
 * placeId already present replaces that entry and moves it to the end.
 */
package com.project.vivareal.database

import com.project.vivareal.core.data.PoiRepository
import com.project.vivareal.pojos.UserPOI
import io.paperdb.Paper

/**
 * The user's points of interest, kept in Paper under "user_pois".
 */
class PoiRepositoryImpl : PoiRepository {
    /**
     * With nothing stored, the empty default list is returned.
     */
    override fun list(): List<UserPOI> = Paper.book().read(USER_POIS_KEY, ArrayList<UserPOI>())!!

    override fun save(poi: UserPOI) {
        Paper.book().write(USER_POIS_KEY, ArrayList(list().filter { it.placeId != poi.placeId } + poi))
    }

    override fun remove(placeId: String) {
        Paper.book().write(USER_POIS_KEY, ArrayList(list().filter { it.placeId != placeId }))
    }

    companion object {
        const val USER_POIS_KEY = "user_pois"
    }
}
