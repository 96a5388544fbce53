/*
 * Puts property price pins, a single tracked circle and camera moves onto a supplied GoogleMap,
 * and keeps every marker it adds in a list paired with its Property. Pins are bitmaps built from a
 * drawable with the price text drawn on top, and the price shown depends on the business type read
 * once, in the constructor, from the stored filter params. The list is the only record of which
 * property owns which marker, so removeAll and removeMarkersOutsideMap work on it rather than on
 * the map. Camera moves fitted to bounds wait for the next layout pass of the given view before
 * they run.
 */
package com.project.vivareal.core.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.project.vivareal.core.R;
import com.project.vivareal.core.common.FormatMoneyUtil;
import com.project.vivareal.core.ext.FilterParamsExtKt;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.PropertyFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class MapManager {
    private GoogleMap mGoogleMap;
    private Circle mCircle;
    /**
     * Each pair links a Property to the Marker made for it, in insertion order; only the addMarker
     * overloads grow it, and only removeAll and removeMarkersOutsideMap shrink it.
     */
    private List<Pair<Property, Marker>> mProperties = new ArrayList<>();
    private Context mContext;

    /**
     * Set once from the filter business at construction and never refreshed, so it is passed to
     * getPriceValue for every pin drawn by this instance.
     */
    private boolean isVENTAFiltered;

    private Lazy<LoadFilterParamsInteractor> loadFilterParamsInteractorLazy = KoinJavaComponent.inject(LoadFilterParamsInteractor.class);

    public MapManager(GoogleMap googleMap, Context context) {
        mGoogleMap = googleMap;
        mContext = context;

        // Runs the filter interactor synchronously during construction, so later changes to the
        // filter do not affect this manager's price labels.
        String typeBusiness = FilterParamsExtKt.getLegacyBusinessId(loadFilterParamsInteractorLazy.getValue().execute());
        if (PropertyFilter.getBusinessVenta().equalsIgnoreCase(typeBusiness)) {
            isVENTAFiltered = true;
        }
    }

    /**
     * Unlike addMarker(Property), this does not check for a null map, and callers pass their own
     * options while the marker is still recorded against the property.
     */
    public Marker addMarker(Property property, MarkerOptions options) {
        Marker marker = mGoogleMap.addMarker(options);
        mProperties.add(new Pair<>(property, marker));

        return marker;
    }

    public static GoogleMap getGoogleMap(MapManager mapManager) {
        return mapManager.mGoogleMap;
    }

    private int getResMarker(boolean seen) {
        return seen ? R.drawable.map_pin_active : R.drawable.map_pin;
    }

    public Circle addCircle(LatLng center, double radius, int color) {
        CircleOptions options = new CircleOptions()
                .center(center)
                .radius(radius)
                .fillColor(color)
                .strokeWidth(0f);
        mCircle = mGoogleMap.addCircle(options);

        return mCircle;
    }

    public void moveCamera(LatLng center, int zoom) {
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
    }

    /**
     * Returns without adding anything when there is no map. Otherwise it builds an unseen (plain
     * pin) icon and uses the property id as the title, so the title can be used to find the
     * property again.
     */
    public void addMarker(Property property) {
        if (mGoogleMap==null)
            return;

        MarkerOptions options = new MarkerOptions().position(new LatLng(property.getLatitude(), property.getLongitude()));
        options.icon(BitmapDescriptorFactory.fromBitmap(drawPropertyMarker(property, false)));
        options.title(property.getPropertyId());

        addMarker(property, options);
    }

    /**
     * Returns a new mutable copy of the pin drawable with the price centred on it; seen picks the
     * active pin resource instead of the plain one.
     */
    public Bitmap drawPropertyMarker(Property property, boolean seen) {
        String priceText = property.getPriceValue(isVENTAFiltered);
        int drawable = getResMarker(seen);

        // Development units ignore the business-dependent price: they show the formatted starting
        // price, or a "consult price" label when the price is hidden.
        if (property.isDevelopmentUnit()) {
            if(property.isPriceVisible()) {
                priceText = FormatMoneyUtil.formatMoney(property.getPriceFrom());
            } else {
                priceText = mContext.getString(R.string.label_consult_price);
            }
        }

        Resources resources = mContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawable);

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        // Resource bitmaps are immutable, so a mutable copy is needed before a Canvas can draw on
        // it; ARGB_8888 is used when the decoded config is unknown.
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        int x = (bitmap.getWidth() / 2);
        // The text baseline sits one density-scaled pixel below the vertical centre: on a
        // 60px-tall pin at density 2, y is 30 + 2 = 32.
        int y = (int) ((bitmap.getHeight() / 2) + (1 * scale));

        // Text size scales with screen density, for example 10 × 3 = 30px on a density-3 display.
        paint.setTextSize((int) (10 * scale));
        Rect bounds = new Rect();
        paint.getTextBounds(priceText, 0, priceText.length(), bounds);

        canvas.drawText(priceText, x, y, paint);

        return bitmap;
    }

    public Circle getCircle() {
        return mCircle;
    }

    public List<Pair<Property, Marker>> getProperties() {
        return mProperties;
    }

    public boolean isLocationInVisibleArea(LatLng position) {
        // Returns false when the projection has no visible bounds yet, instead of calling contains
        // on null.
        return mGoogleMap.getProjection().getVisibleRegion().latLngBounds != null && mGoogleMap.getProjection().getVisibleRegion().latLngBounds.contains(position);
    }

    /**
     * Fits a square around the centre by adding the points radius metres away at headings 0, 90,
     * 180 and 270 degrees, so the box spans about 2 × radius on each axis.
     */
    public void moveCameraWithRadius(LatLng centerPoint, int radius, View view) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        builder.include(SphericalUtil.computeOffset(centerPoint, radius, 0));
        builder.include(SphericalUtil.computeOffset(centerPoint, radius, 90));
        builder.include(SphericalUtil.computeOffset(centerPoint, radius, 180));
        builder.include(SphericalUtil.computeOffset(centerPoint, radius, 270));

        moveCamera(builder.build(), view);
    }

    public void moveCamera(LatLngBounds latLngBounds, final View view) {
        // newLatLngBounds needs the map view to have a size, so the move is put off until the
        // view's next global layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that the camera moves only once, not on
                // every later layout; the 20 is padding in pixels around the bounds.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 20);
                mGoogleMap.moveCamera(cameraUpdate);
            }
        });
    }

    /**
     * Clearing the map removes every marker and circle on it, and the list is emptied even when
     * there is no map.
     */
    public void removeAll() {
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
        mProperties.clear();
    }

    /**
     * Removes only the tracking pairs whose property coordinates fall outside the visible region;
     * it does not call remove on the markers themselves.
     */
    public void removeMarkersOutsideMap() {
        Pair<Property, Marker> item;
        List<Integer> propertiesToRemove = new ArrayList<>();

        for (int i = 0; i < mProperties.size(); i++) {
            item = mProperties.get(i);
            LatLng latLng = new LatLng(item.first.getLatitude(), item.first.getLongitude());
            if (!isLocationInVisibleArea(latLng)) {
                propertiesToRemove.add(i);
            }
        }

        // Remove from the highest index down so earlier indices stay valid
        Collections.reverse(propertiesToRemove);
        // The int loop variable unboxes each Integer, so List.remove(int) removes by position
        // rather than by matching an object.
        for (int index : propertiesToRemove) {
            mProperties.remove(index);
        }
    }

    public int size() {
        return mProperties.size();
    }

    public void stopUserLocation() {
        // setMyLocationEnabled requires the location permission, so it is only called when fine
        // location has been granted.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(false);
        }
    }
}
