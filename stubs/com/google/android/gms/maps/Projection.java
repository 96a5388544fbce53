// Stands in for play-services-maps' Projection (not served by the registry): the part of the map
// the view shows at the current camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(map.visibleBounds());
    }
}
