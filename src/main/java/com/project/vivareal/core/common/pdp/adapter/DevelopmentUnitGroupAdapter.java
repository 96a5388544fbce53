package com.project.vivareal.core.common.pdp.adapter;

/**
 * A group of a development's unit types as the listing page lists it (pojos.DevelopmentUnitGroup).
 */
public interface DevelopmentUnitGroupAdapter {
}
