// Stands in for play-services-maps' LatLngBounds (not served by the registry): a latitude/longitude
// rectangle, which may cross the 180th meridian.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * South above north is not checked here, unlike the library, which throws
     * IllegalArgumentException.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false;
        return southwest.longitude <= northeast.longitude
                ? point.longitude >= southwest.longitude && point.longitude <= northeast.longitude
                : point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            if (Double.isNaN(west)) {
                west = point.longitude;
                east = point.longitude;
            } else if (!inLongitudes(point.longitude)) {
                // Widens toward the side that adds less longitude.
                if ((west - point.longitude + 360) % 360 < (point.longitude - east + 360) % 360) {
                    west = point.longitude;
                } else {
                    east = point.longitude;
                }
            }
            return this;
        }

        private boolean inLongitudes(double longitude) {
            return west <= east ? longitude >= west && longitude <= east : longitude >= west || longitude <= east;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
