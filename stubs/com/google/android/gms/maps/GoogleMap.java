// Stands in for play-services-maps' GoogleMap (not served by the registry; a map renderer is not rebuilt).
// It keeps the camera, the markers and the circles in Web Mercator over its MapView's size, reports
// each camera move to the camera-change listener on the next main-loop turn, and answers a tap on the
// view with the marker-click listener (the info window when that returns false) or the map-click
// listener. Nothing is drawn.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    // Tiles are 256 dp wide at zoom 0; a tap within 24 dp of a marker's point hits it.
    private static final double TILE_DP = 256;
    private static final float TOUCH_DP = 24;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private boolean cameraChangePending;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdate update) {
        // Bounds are fitted here even while the view has no size yet, as the sizes below are held
        // at 1 pixel or more; the Maps SDK throws in that case.
        camera = update.bounds != null ? fit(update.bounds, update.padding) : new CameraPosition(update.target, update.zoom);
        // Moves made in one turn are reported once, with the position the camera ends at.
        if (!cameraChangePending) {
            cameraChangePending = true;
            handler.post(() -> {
                cameraChangePending = false;
                if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
            });
        }
    }

    // Nothing is drawn, so the animation ends where it starts: at the new position.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is stored; the Maps SDK throws a SecurityException here unless location
        // permission has been granted.
        myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // Marker.showInfoWindow lands here: the adapter's window is asked for, then its contents.
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
            infoWindowAdapter.getInfoContents(marker);
        }
    }

    void onTap(float x, float y) {
        float slop = TOUCH_DP * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            double[] point = toScreen(marker.getPosition());
            if (Math.abs(point[0] - x) <= slop && Math.abs(point[1] - y) <= slop) {
                // When the listener returns false, only the info window is shown; the Maps SDK
                // also moves the camera to center the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
    }

    LatLngBounds visibleBounds() {
        return new LatLngBounds(fromScreen(0, view.getHeight()), fromScreen(view.getWidth(), 0));
    }

    // The zoom at which the bounds just fill the view less the padding on each side.
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        double west = mercatorX(bounds.southwest.longitude);
        double east = mercatorX(bounds.northeast.longitude);
        if (east < west) east += 1;
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double width = Math.max(1, view.getWidth() - 2 * padding) / (TILE_DP * density());
        double height = Math.max(1, view.getHeight() - 2 * padding) / (TILE_DP * density());
        double zoom = Math.log(Math.min(width / Math.max(east - west, 1e-9), height / Math.max(south - north, 1e-9))) / Math.log(2);
        LatLng center = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
        return new CameraPosition(center, (float) Math.max(0, Math.min(21, zoom)));
    }

    private double[] toScreen(LatLng latLng) {
        double scale = worldPixels();
        double x = (mercatorX(latLng.longitude) - mercatorX(camera.target.longitude)) * scale + view.getWidth() / 2.0;
        double y = (mercatorY(latLng.latitude) - mercatorY(camera.target.latitude)) * scale + view.getHeight() / 2.0;
        return new double[]{x, y};
    }

    private LatLng fromScreen(double x, double y) {
        double scale = worldPixels();
        double worldX = mercatorX(camera.target.longitude) + (x - view.getWidth() / 2.0) / scale;
        double worldY = mercatorY(camera.target.latitude) + (y - view.getHeight() / 2.0) / scale;
        return new LatLng(latitude(worldY), longitude(worldX));
    }

    private double worldPixels() {
        return TILE_DP * density() * Math.pow(2, camera.zoom);
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    // Web Mercator on a unit square: x grows east from -180°, y grows south from the top edge.
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        double longitude = x * 360 - 180;
        return ((longitude + 540) % 360 + 360) % 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
