// Stands in for play-services-maps' OnMapReadyCallback (com.google.android.gms.maps, not served by the registry).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
