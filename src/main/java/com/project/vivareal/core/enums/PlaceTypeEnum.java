package com.project.vivareal.core.enums;

import com.project.vivareal.core.R;

/**
 * Kinds of point of interest a user keeps near a listing. UserPOI parcels these by ordinal: append only.
 */
public enum PlaceTypeEnum {
    /**
     * New kinds go after MY_POI; reordering changes what parcelled ordinals read back as.
     */
    HOME(R.string.poi_type_home),
    WORK(R.string.poi_type_work),
    OTHER(R.string.poi_type_other),
    MY_POI(R.string.poi_type_my_poi);

    public final int titleResId;

    PlaceTypeEnum(int titleResId) {
        this.titleResId = titleResId;
    }
}
