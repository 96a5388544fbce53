package com.project.vivareal.core.data;

import com.project.vivareal.pojos.UserPOI;

import java.util.List;

/**
 * The user's own points of interest (home, work, ...).
 */
public interface PoiRepository {
    /**
     * The places kept, at most one per place id, since save replaces by it.
     */
    List<UserPOI> list();

    /** Keeps the place, in the stead of any kept under its place id. */
    void save(UserPOI poi);

    void remove(String placeId);
}
