package com.project.vivareal.core.common.pdp;

import java.util.List;

/**
 * A unit type of a development as its pages show it (pojos.DevelopmentUnitTypeResource).
 */
public interface DevelopmentUnitTypeResourceAdapterCommon {
    List<String> getImages();

    /**
     * The price and the counts are whole numbers; only the private area is fractional.
     */
    int getSalePrice();

    int getBathrooms();

    int getGarages();

    int getRooms();

    double getPrivateArea();
}
