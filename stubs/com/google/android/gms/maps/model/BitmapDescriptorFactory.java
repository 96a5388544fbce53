// Stands in for play-services-maps' BitmapDescriptorFactory (not served by the registry).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Any bitmap is accepted at once here, whereas the library's factory throws until the maps
     * library has been initialised.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
