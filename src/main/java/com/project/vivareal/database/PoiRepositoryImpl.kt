package com.project.vivareal.database

import com.project.vivareal.core.data.PoiRepository
import com.project.vivareal.pojos.UserPOI
import io.paperdb.Paper

/**
 * The user's points of interest, kept in Paper under "user_pois".
 */
class PoiRepositoryImpl : PoiRepository {
    override fun list(): List<UserPOI> = Paper.book().read(USER_POIS_KEY, ArrayList<UserPOI>())!!

    companion object {
        const val USER_POIS_KEY = "user_pois"
    }
}
