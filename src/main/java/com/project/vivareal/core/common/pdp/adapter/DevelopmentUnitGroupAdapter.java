package com.project.vivareal.core.common.pdp.adapter;

import com.project.vivareal.core.common.pdp.DevelopmentUnitTypeResourceAdapterCommon;

import java.util.List;

/**
 * A group of a development's unit types as the listing page lists it (pojos.DevelopmentUnitGroup).
 */
public interface DevelopmentUnitGroupAdapter {
    /**
     * The wildcard lets each implementation return a list of its own unit-type class.
     */
    List<? extends DevelopmentUnitTypeResourceAdapterCommon> getUnitTypeResources();
}
