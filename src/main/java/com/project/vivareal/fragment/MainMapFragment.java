/*
 * Shows property listings as map markers with a swipeable card pager beneath them, and fetches
 * listings again whenever the user pans or zooms. onViewCreated binds the views and requests the
 * map asynchronously; onMapReady creates the MapManager, moves the camera to the current search
 * and installs the listeners. Camera events pass through onCameraChange and onZoomChanged into
 * fetchPropertiesInBounds, which asks the view model for listings inside the visible rectangle.
 * The observed state comes back through onMapState to onMapPropertiesLoaded, which rebuilds the
 * markers and the pager. Marker taps and pager swipes both go through selectMarker, so the
 * highlighted marker and the visible card stay in step, and a fused location client with a runtime
 * permission flow can recentre the map on the user.
 */
package com.project.vivareal.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.jalderex.core.domain.entity.LocationSuggestionType;
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.project.vivareal.R;
import com.project.vivareal.adapter.MapWindowAdapter;
import com.project.vivareal.adapter.PropertyPagerAdapter;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.core.adapters.main.MainTabListener;
import com.project.vivareal.core.common.AnalyticsMapper;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.GUIUtils;
import com.project.vivareal.core.common.SystemLog;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.common.Utils;
import com.project.vivareal.core.ext.PropertyListExtKt;
import com.project.vivareal.core.ext.analytics.RankingExtKt;
import com.project.vivareal.core.managers.MapManager;
import com.project.vivareal.core.ui.fragments.BaseMainFragment;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.SearchLocation;
import com.project.vivareal.util.Animations;
import com.project.vivareal.view.recycler.RecyclerPager;
import com.project.vivareal.viewmodel.listings.MainMapState;
import com.project.vivareal.viewmodel.listings.MainMapViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * The fragment itself receives map, camera, marker, location-client and tab callbacks. Many of
 * them use mapManager and googleMap, which stay null until onMapReady has run.
 */
public class MainMapFragment extends BaseMainFragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleMap.OnCameraChangeListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMarkerClickListener,
        LocationListener,
        MainTabListener {

    /**
     * Contract for the host activity, which onAttach casts to this type. updatePropertyCard calls
     * the show and hide methods on each real transition, and a tap on the bottom notification view
     * calls onListClicked.
     */
    public interface MainMapFragmentListeners {
        void onShowPropertyInfoCard();

        void onHidePropertyInfoCard();

        void onListClicked();
    }

    /**
     * onRequestPermissionsResult matches incoming results against this request code.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 9;
    /**
     * Request code used when the snackbar action opens this app's page in system settings.
     */
    private static final int REQUEST_APP_SETTINGS = 10;

    /**
     * Zoom applied whenever a caller passes a zoom of zero or less, or a search location carries
     * no zoom. The field is public static, so changing it affects every instance.
     */
    public static int defaultZoom = 15;

    public GoogleApiClient apiClient;
    public GoogleMap googleMap;
    public MapView mapView;
    public MapManager mapManager;
    public LocationRequest locationRequest;
    /**
     * Raw list of SearchLocation entries. setSearchLocations derives searchCenter from its first
     * non-null entry, and onPause writes the last viewport into entry 0 before handing the list
     * back to the view model.
     */
    public List searchLocations;
    public LatLng searchCenter;
    /**
     * Marker currently drawn in its highlighted style. clearSelectedMarker redraws it
     * unhighlighted and nulls it, but leaves selectedProperty unchanged.
     */
    public Marker selectedMarker;
    public Property selectedProperty;
    public RecyclerPager propertyPager;
    public View notificationView;
    public View searchLayout;
    public TextView counterText;
    public View loadingIcon;
    public MainMapFragmentListeners listeners;

    // Lazy
    public Lazy<MainMapViewModel> viewModel = KoinJavaComponent.inject(MainMapViewModel.class);
    public Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);
    /**
     * Each Lazy resolves its dependency on the first getValue(). The filter-params interactor is
     * executed again every time a pager adapter is built or a ranking event is sent.
     */
    public Lazy<LoadFilterParamsInteractor> loadFilterParams = KoinJavaComponent.inject(LoadFilterParamsInteractor.class);
    public Lazy<SystemPreferences> preferences = KoinJavaComponent.inject(SystemPreferences.class);
    public Lazy<Analytics> analytics = KoinJavaComponent.inject(Analytics.class);

    /**
     * Passed as the offset of every viewport request and to both offset slots of the ranking
     * event. This class never assigns it.
     */
    public int rankingOffset = 0;

    /**
     * When false, the next pager page change is not reported as a swipe. selectMarker clears it
     * before scrolling the pager itself, and onPagerPageSelected sets it back to true after each
     * change.
     */
    public boolean trackSwipes = true;
    /**
     * Set only by the GPS menu item. showLocationPermissionSnackbar does nothing until it is true,
     * so a denial of the automatic request made in onMapReady shows no snackbar.
     */
    public boolean gpsRequested;
    /**
     * True from a viewport request until its results are rendered. onResume fetches again while it
     * is still true.
     */
    public boolean loadingProperties = false;
    /**
     * Set when the GPS menu item is tapped. onRequestPermissionsResult acts on a grant only while
     * this is true.
     */
    public boolean waitingForPermission = false;

    /**
     * Last camera target from onCameraChange, and the centre of the next camera-driven search.
     */
    public LatLng cameraCenter;
    /**
     * onZoomChanged skips camera events while this is false. moveCameraToSearch clears it after a
     * programmatic move, and onCameraChange sets it back to true after its check, so only the
     * event caused by that move is skipped.
     */
    public boolean shouldMoveCamera = true;
    /**
     * Visible region of the most recent viewport request. onPause copies it into the first search
     * location.
     */
    public LatLngBounds lastBounds;
    /**
     * Zoom at the most recent request. onZoomChanged compares the new zoom against it to skip
     * views that have not changed.
     */
    public float currentZoom;
    /**
     * While true, onZoomChanged ignores every camera event. This class never sets it.
     */
    public boolean ignoreCameraChanges;

    /**
     * Looks up the (property, marker) pair at this page position in mapManager's list. It then
     * highlights that marker with scrollPager true, so selectMarker does not scroll the pager
     * again, and updates the counter: position 2 of 7 pairs reads 3 of 7.
     */
    private void onPagerPageSelected(int position) {
        Property property = (Property) ((Pair) mapManager.getProperties().get(position)).first;
        selectMarker((Marker) ((Pair) mapManager.getProperties().get(position)).second, false, true);
        if (getContext() != null) {
            counterText.setText(getContext().getString(R.string.property_x_of_y,
                            position + 1, mapManager.getProperties().size()));
        }
        // A page change counts as a user swipe only when it did not come from selectMarker's
        // programmatic scroll. The flag is re-armed afterwards for the next change.
        if (trackSwipes) {
            AnalyticsManager.getInstance().swipesNextProperty(property);
        }

        trackSwipes = true;
    }

    @Override
    public void trackOpenFragmentEvent() {
    }

    /**
     * Opens this app's details page in system settings, where the user can grant location. The
     * view argument passed by the snackbar action is not used.
     */
    private void openAppSettings(View v) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(i, REQUEST_APP_SETTINGS);
    }

    /**
     * Builds a new adapter over mapManager's property list and the current filter params.
     * mapManager must already exist, so this only works after onMapReady.
     */
    public final PropertyPagerAdapter createPagerAdapter() {
        return new PropertyPagerAdapter(getActivity(), loadFilterParams.getValue().execute(), mapManager.getProperties());
    }

    /**
     * Returns the distance in metres from the given point to the north-east corner of the visible
     * region, which callers use as a search radius. It falls back to 2000 when there is no search
     * centre, no map, or a corner latitude within 0.001 of zero. For example, a point 1.5 km from
     * the corner yields 1500.
     */
    public final int distanceToMapCorner(double latitude, double longitude) {
        int radius = 2000;
        if (searchCenter != null) {
            Location placeLocation = new Location("center");
            placeLocation.setLatitude(latitude);
            placeLocation.setLongitude(longitude);

            if (googleMap != null) {
                LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

                Location topCorner = new Location("topCorner");
                topCorner.setLatitude(bounds.northeast.latitude);
                topCorner.setLongitude(bounds.northeast.longitude);

                // A corner whose latitude is almost exactly zero is not measured; the 2000
                // fallback is returned instead.
                if (Math.abs(topCorner.getLatitude()) > 0.001) {
                    return (int) placeLocation.distanceTo(topCorner);
                }
            }
        }

        return radius;
    }

    /**
     * Routes each view-model state to its handler. Any other state type is ignored.
     */
    public final void onMapState(MainMapState state) {
        if (state instanceof MainMapState.OnPropertiesFetched) {
            handlePropertiesFetched((MainMapState.OnPropertiesFetched) state);
        } else if (state instanceof MainMapState.OnError) {
            handleError((MainMapState.OnError) state);
        }
    }

    /**
     * Records the exception and stops the spinner. The markers stay as they were and
     * loadingProperties stays true, so onResume fetches again.
     */
    public final void handleError(MainMapState.OnError onError) {
        errorHandler.getValue().recordException(onError.getErr());
        onPropertiesLoadError();
    }

    public final void handlePropertiesFetched(MainMapState.OnPropertiesFetched onPropertiesFetched) {
        onMapPropertiesLoaded(onPropertiesFetched.getProperties(), onPropertiesFetched.getTotalCount());
    }

    /**
     * Animates to the location at the given zoom, where zero or less means defaultZoom. The card
     * is hidden even when location is null, and googleMap must be set.
     */
    public final void moveCameraToLocation(Location location, int zoom) {
        if (zoom <= 0) {
            zoom = defaultZoom;
        }

        if (location != null) {
            final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(
                            location.getLatitude(),
                            location.getLongitude()
                    ),
                    zoom);
            googleMap.animateCamera(update);
        }
        updatePropertyCard(View.GONE);
    }

    /**
     * Scans every pair for the given marker, clears any previous highlight, redraws the match
     * highlighted, and shows its info window and the card. scrollPager is true when the pager
     * itself triggered the call; otherwise the pager scrolls to the matching index with swipe
     * tracking off. It returns false only for a null marker. Otherwise it returns true even when
     * nothing matched, which consumes the tap so the map's default marker behaviour does not run.
     */
    public final boolean selectMarker(Marker marker, boolean isUserTouch, boolean scrollPager) {
        if (marker == null) {
            return false;
        }

        Property selectedProperty = null;
        for (int i = 0; i < mapManager.getProperties().size(); i++) {
            Pair pair = (Pair) mapManager.getProperties().get(i);
            // The loop does not stop at the first match. If a marker appears in several pairs, the
            // last match decides both the property and the final pager position.
            if (((Marker) pair.second).equals(marker)) {
                selectedProperty = (Property) pair.first;

                if (!scrollPager) {
                    trackSwipes = false;
                    propertyPager.scrollToPosition(i);
                }
            }
        }

        if (selectedProperty != null) {
            clearSelectedMarker();

            this.selectedProperty = selectedProperty;
            selectedMarker = marker;

            // If drawing throws IllegalArgumentException, the error is logged and the marker keeps
            // its old icon; the selection still goes ahead.
            try {
                final Bitmap markerBitmap = mapManager.drawPropertyMarker(selectedProperty, true);
                selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
            } catch (IllegalArgumentException ex) {
                SystemLog.showLog(getClass().getName(), ex.getMessage());
            }
            selectedMarker.showInfoWindow();

            // The card slides in only when it is hidden, so moving from one marker to another
            // leaves it in place.
            if (propertyPager.getVisibility() != View.VISIBLE) {
                updatePropertyCard(View.VISIBLE);
            }

            if (isUserTouch) {
                AnalyticsManager.getInstance().userClicksOnPropertyMap(this.selectedProperty);
            }
        }

        return true;
    }

    /**
     * Requests fine location only. The answer arrives in onRequestPermissionsResult under
     * REQUEST_LOCATION_PERMISSION.
     */
    public final void requestLocationPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    /**
     * Hides the card, starts the spinner and requests listings for the visible rectangle, saving
     * the bounds and zoom for onZoomChanged and onPause. Without a map, no request is sent and the
     * spinner keeps running; only currentZoom is set, to defaultZoom.
     */
    public final void fetchPropertiesInBounds() {
        updatePropertyCard(View.GONE);
        Animations.startLoading(getActivity(), loadingIcon);

        if (googleMap != null) {
            loadingProperties = true;
            lastBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
            currentZoom = this.googleMap.getCameraPosition().zoom;
            this.viewModel.getValue().getListingsWithViewPort(lastBounds.northeast, lastBounds.southwest, rankingOffset);
        } else {
            currentZoom = defaultZoom;
        }
    }

    /**
     * Stores the list and takes searchCenter from its first non-null entry. A null list, or one
     * whose entries are all null, leaves the previous searchCenter unchanged.
     */
    public final void setSearchLocations(List searchLocations) {
        this.searchLocations = searchLocations;
        if (this.searchLocations != null) {
            for (Object object : this.searchLocations) {
                SearchLocation location = (SearchLocation) object;
                if (location != null) {
                    searchCenter = new LatLng(location.getLatitude(), location.getLongitude());
                    break;
                }
            }
        }
    }

    /**
     * Sends every pager page change to onPagerPageSelected.
     */
    public final void setupPagerListener() {
        propertyPager.setOnPageChangeCallback((position) -> {
            onPagerPageSelected(position);
        });
    }

    /**
     * Appears only after the user has used the GPS menu item and while the map view exists. The
     * action opens app settings, and the callbacks raise the search button by the snackbar's
     * height while it is shown and lower it again on dismissal.
     */
    public final void showLocationPermissionSnackbar() {
        if (gpsRequested && mapView != null) {
            final View finalSearchFab = getActivity().findViewById(R.id.search_fab);

            Snackbar.make(mapView, R.string.label_location_needed, Snackbar.LENGTH_LONG)
                    .setAction(R.string.label_allow, view -> {
                        openAppSettings(view);
                    })
                    .addCallback(new Snackbar.Callback() {
                        // These values are captured when the callback is built, and getContext()
                        // is dereferenced here, so the fragment must be attached when the snackbar
                        // is created.
                        final Context context = getContext();
                        final Resources resources = (context.getResources() != null) ? context.getResources() : null;
                        // The button animation is skipped when the activity has no search_fab view
                        // or no resources.
                        final boolean canAdjust = (resources != null) && (finalSearchFab != null);

                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            if (canAdjust) {
                                // Resting position: screen height minus the bottom notification,
                                // the button and a 48dp margin. For example, a 1920px screen with
                                // a 120px notification, a 168px button and a 144px margin places
                                // the button at y=1488.
                                ViewCompat.animate(finalSearchFab).y(resources.getDisplayMetrics().heightPixels -
                                        notificationView.getHeight() - finalSearchFab.getHeight() - Utils.dpToPx(context, 48));
                            }
                        }

                        @Override
                        public void onShown(Snackbar sb) {
                            super.onShown(sb);
                            if (canAdjust) {
                                // The same position, raised by the snackbar's own height so the
                                // button sits just above it.
                                ViewCompat.animate(finalSearchFab).y(resources.getDisplayMetrics().heightPixels -
                                        notificationView.getHeight() - finalSearchFab.getHeight() -
                                        Utils.dpToPx(context, 48) - sb.getView().getHeight());
                            }
                        }
                    }).show();
        }
    }

    /**
     * Unregisters this fragment as a fused location listener. Nothing happens while the client is
     * not connected.
     */
    public final void stopLocationUpdates() {
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    /**
     * When neither fine nor coarse location is granted, requests fine location. An explanation
     * dialog comes first only when the GPS item was tapped and the system says a rationale is due.
     * With either permission granted, it enables the my-location layer, hides its built-in button
     * and requests updates. googleMap must be set.
     */
    public final void enableUserLocation(boolean gpsButtonClicked) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (gpsButtonClicked && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                GUIUtils.showLocationPermissionDialog(getActivity(), (dialog, which) -> {
                    requestLocationPermission();
                });
            } else {
                requestLocationPermission();
            }
        } else {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // A client that is not connected yet gets no update request here. onConnected is
            // empty, so updates start only if the client is already connected at this point.
            if (apiClient != null && apiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            }

            // Cleared once location is enabled, so a permission result arriving after this without
            // a new menu tap is treated as not awaited.
            waitingForPermission = false;
        }
    }

    /**
     * Redraws the selected marker in its normal style and forgets it. It does nothing when no
     * marker or property is selected or mapManager is missing.
     */
    public final void clearSelectedMarker() {
        if (selectedMarker != null && mapManager != null && selectedProperty != null) {
            try {
                final Bitmap markerBitmap = mapManager.drawPropertyMarker(selectedProperty, false);
                selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
            } catch (IllegalArgumentException ex) {
                SystemLog.showLog(getClass().getName(), ex.getMessage());
            }
            selectedMarker = null;
        }
    }

    /**
     * Records the camera target and lets onZoomChanged decide whether to search. It then re-arms
     * shouldMoveCamera, so only one event after a programmatic move is skipped.
     */
    @Override
    public void onCameraChange(CameraPosition camera) {
        cameraCenter = new LatLng(camera.target.latitude, camera.target.longitude);
        onZoomChanged(camera.zoom);
        shouldMoveCamera = true;
    }

    /**
     * Looks up every view this fragment uses. This must run before any method that touches the
     * pager, the counter or the map view.
     */
    public final void bind(View rootView) {
        propertyPager = rootView.findViewById(R.id.recycler_view_property_pager);
        notificationView = rootView.findViewById(R.id.map_view_bottom_notification);
        searchLayout = rootView.findViewById(R.id.map_search_map_layout);
        counterText = rootView.findViewById(R.id.property_x_of_y);
        loadingIcon = rootView.findViewById(R.id.loading_icon);
        mapView = rootView.findViewById(R.id.generic_map_map);
    }

    /**
     * Returns a new empty list on each call; the map's properties are held by mapManager.
     */
    @Override
    public ArrayList getPropertiesList() {
        return new ArrayList();
    }

    @Override
    public int getLayout() {
        return R.layout.main_map;
    }

    /**
     * Adopts the view model's current suggestions and moves the camera there, which clears
     * shouldMoveCamera. It then fetches at once, so the camera event from that move does not start
     * a second fetch.
     */
    @Override
    public void newSearch() {
        this.setSearchLocations(this.viewModel.getValue().getLocationSuggestions());
        this.moveCameraToSearch();
        this.fetchPropertiesInBounds();
    }

    /**
     * A context that is not an activity is accepted, leaving listeners unset. An activity that
     * does not implement the interface fails at once with a descriptive message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            try {
                listeners = (MainMapFragmentListeners) context;
            } catch (ClassCastException cce) {
                throw new ClassCastException(context.getClass().getSimpleName() + " must implement MainMapFragmentListeners");
            }
        }
    }

    /**
     * Back first closes an open property card. Otherwise it returns false so normal back handling
     * continues.
     */
    @Override
    public boolean onBackPressed() {
        if (propertyPager != null && propertyPager.getVisibility() == View.VISIBLE) {
            updatePropertyCard(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two updates are requested, but onLocationChanged stops updates after the first fix.
        this.locationRequest = new LocationRequest();
        this.locationRequest.setNumUpdates(2);
        // Built here so that onStart can connect it. The initial search centre is then taken from
        // the view model.
        buildGoogleApiClient();
        setSearchLocations(this.viewModel.getValue().getLocationSuggestions());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_map_fragment, menu);
    }

    /**
     * The first fix recentres the map at defaultZoom and stops further updates.
     */
    @Override
    public void onLocationChanged(Location location) {
        stopLocationUpdates();
        moveCameraToLocation(location, defaultZoom);
    }

    /**
     * Clears the markers and rebuilds the pager adapter, then adds a marker for each property that
     * allows showing its address; every id, hidden-address ones included, goes into the ranking
     * event. Markers outside the map are then removed, the adapter is refreshed, the spinner stops
     * and loadingProperties is cleared. mapManager must already exist.
     */
    public void onMapPropertiesLoaded(List properties, int count) {
        resetMapMarkers();
        ArrayList<String> propertyIds = new ArrayList<>();

        Property currentProperty;
        for (Object o : properties) {
            currentProperty = (Property) o;
            propertyIds.add(currentProperty.getPropertyId());
            if (currentProperty.isShowAddress()) {
                mapManager.addMarker(currentProperty);
            }
        }
        mapManager.removeMarkersOutsideMap();
        propertyPager.getAdapter().notifyDataSetChanged();
        Animations.stopLoading(getActivity(), loadingIcon);
        loadingProperties = false;

        // The count and the offset each fill two slots of the event. The filter and
        // expanded-result fields come from the current filter params and the same property list.
        RankingExtKt.sendRankingRenderedEvent(
                this.analytics.getValue(),
                count,
                this.rankingOffset,
                this.rankingOffset,
                count,
                propertyIds,
                AnalyticsMapper.INSTANCE.toFilter(this.loadFilterParams.getValue().execute().toQueryMap()),
                PropertyListExtKt.toExpandedResultsOnPage(properties),
                PropertyListExtKt.toExpandedResultsAvailableTypes(properties),
                PropertyListExtKt.toExpandedResultsTiersOnPage(properties),
                PropertyListExtKt.toExpandedResultsTiersAvailableTypes(properties)
        );
    }

    /**
     * A map that arrives after the fragment is no longer added is ignored. Otherwise the map is
     * stored and configured, mapManager is created, and the camera moves to the current search
     * before the camera listener is installed. Camera-driven searches are then re-enabled, the
     * pager gets its adapter, and location is enabled without the rationale dialog.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (!isAdded()) {
            return;
        }

        MainMapFragment.this.googleMap = googleMap;
        googleMap.setInfoWindowAdapter(new MapWindowAdapter(getActivity()));
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);
        mapManager = new MapManager(this.googleMap, getActivity());

        // Tapping empty map hides the card and deselects the marker.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng ll) {
                updatePropertyCard(View.GONE);
                clearSelectedMarker();
            }
        });

        moveCameraToSearch();

        googleMap.setOnCameraChangeListener(this);
        shouldMoveCamera = true;

        propertyPager.setAdapter(createPagerAdapter());
        setupPagerListener();

        enableUserLocation(false);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker taps count as user touches and scroll the pager to the tapped property.
        return selectMarker(marker, true, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The GPS item marks the permission result as awaited and enables the snackbar path. It
        // returns the superclass result rather than consuming the tap here.
        if (item.getItemId() == R.id.menu_map_fragment_gps) {
            waitingForPermission = true;
            gpsRequested = true;
            enableUserLocation(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Saves the last fetched viewport into the first search location and marks it as a
        // map-type search before returning the list to the view model. The list is passed back
        // even when it is null.
        if (searchLocations != null && searchLocations.size() > 0 && lastBounds != null) {
            SearchLocation location = (SearchLocation) searchLocations.get(0);
            location.setSouthwestLatitude(lastBounds.southwest.latitude);
            location.setSouthwestLongitude(lastBounds.southwest.longitude);
            location.setNortheastLatitude(lastBounds.northeast.latitude);
            location.setNortheastLongitude(lastBounds.northeast.longitude);
            location.setType(LocationSuggestionType.MAP.getValue());
        }

        this.viewModel.getValue().replaceLocationSuggestions(searchLocations);
        // Stops fused updates and the manager's user-location tracking before the MapView pauses.
        stopLocationUpdates();
        if (mapManager != null) {
            mapManager.stopUserLocation();
        }

        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed together with the fragment's view.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Only stops the spinner. loadingProperties stays true, so onResume fetches again.
     */
    public void onPropertiesLoadError() {
        Animations.stopLoading(getActivity(), loadingIcon);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // A denial, an empty result (cancelled) or a result that was not awaited leads to the
            // settings snackbar, but only when the system reports that no rationale is due. An
            // awaited grant enables location.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || !waitingForPermission) {

                if (!(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))) {
                    showLocationPermissionSnackbar();
                }
            } else {
                enableUserLocation(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries a fetch that was still in progress at pause, then resumes the MapView, which
        // bind must already have set.
        if (loadingProperties) {
            fetchPropertiesInBounds();
        }
        mapView.onResume();
    }

    @Override
    public void onStart() {
        // Connecting here and disconnecting in onStop means location updates can only flow while
        // the fragment is started.
        if (apiClient != null) {
            apiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle stops state delivery once the view is destroyed.
        this.viewModel.getValue().getState().observe(this.getViewLifecycleOwner(), this::onMapState);

        bind(view);
        // onMapReady runs later, asynchronously; until then googleMap and mapManager are null.
        mapView.getMapAsync(this);
        mapView.onCreate(savedInstanceState);

        // The loading icon's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) loadingIcon.getBackground();
        frameAnimation.start();

        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listeners is set in onAttach when the host is an activity.
                listeners.onListClicked();
            }
        });
    }

    /**
     * Uses getActivity(), so it must run while the fragment is attached; onCreate calls it.
     */
    public final synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    // Starts a new search around the camera center when the camera has moved or zoomed
    public final void onZoomChanged(float zoom) {
        // Skipped while camera events are ignored, or for the single event that follows a
        // programmatic move.
        if (ignoreCameraChanges || !shouldMoveCamera) {
            return;
        }
        // Nothing is fetched when there is no camera position yet, or when the camera sits on
        // searchCenter at the last request's zoom. Any pan passes, and so does a zoom change at
        // the same centre, for example from 15 to 16.
        if (cameraCenter == null || (cameraCenter.equals(searchCenter) && currentZoom == zoom)) {
            return;
        }

        // Replaces the search with a single location at the camera centre, using the corner
        // distance as radius and the new zoom. setSearchLocations makes that centre the new
        // searchCenter, so a later event with the same view is skipped.
        SearchLocation location = new SearchLocation(cameraCenter.latitude, cameraCenter.longitude);
        location.setRadius(distanceToMapCorner(cameraCenter.latitude, cameraCenter.longitude));
        location.setZoom(zoom);
        this.searchLocations = Collections.singletonList(location);
        this.setSearchLocations(this.searchLocations);
        this.fetchPropertiesInBounds();
    }

    /**
     * Jumps without animation to searchCenter, using the first non-null search location's zoom, or
     * defaultZoom when it has none. With no search location but a known centre, defaultZoom is
     * used. Nothing happens until the map and manager exist; when it runs, it clears
     * shouldMoveCamera.
     */
    public final void moveCameraToSearch() {
        if (mapManager != null && googleMap != null) {
            SearchLocation searchLocation = null;

            if (this.searchLocations != null && this.searchLocations.size() > 0) {
                for (Object object : this.searchLocations) {
                    SearchLocation location = (SearchLocation) object;

                    if (location != null) {
                        searchLocation = location;
                        break;
                    }
                }
            }

            // No zoom? loads a default zoom factor
            if (searchLocation != null) {
                if (searchLocation.getZoom() > 0) {
                    // Moves to searchCenter rather than to this location's coordinates. When the
                    // list was set through setSearchLocations, both come from the same first
                    // non-null entry.
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.searchCenter, searchLocation.getZoom()));
                } else {
                    mapManager.moveCamera(searchCenter, defaultZoom);
                }

            } else if (searchCenter != null) {
                mapManager.moveCamera(searchCenter, defaultZoom);
            }

            shouldMoveCamera = false;
        }
    }

    /**
     * Shows or hides the pager and the counter, animating and notifying the host only on a real
     * transition. Any value other than VISIBLE counts as hiding. The counter shows the page index
     * plus one over the adapter count, so page 0 of 12 reads 1 of 12. It returns early when
     * detached.
     */
    public final void updatePropertyCard(int visibility) {
        if (getActivity() == null) {
            return;
        }

        if (visibility == View.VISIBLE && propertyPager.getVisibility() != View.VISIBLE) {
            propertyPager.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fade_in));
            counterText.setText(getString(R.string.property_x_of_y,
                    propertyPager.getCurrentPage() + 1, propertyPager.getAdapter().getItemCount()));
            counterText.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fade_in));
            listeners.onShowPropertyInfoCard();
        } else if (visibility != View.VISIBLE && propertyPager.getVisibility() == View.VISIBLE) {
            propertyPager.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_fade_out));
            counterText.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_fade_out));
            listeners.onHidePropertyInfoCard();
        }

        counterText.setVisibility(visibility);
        propertyPager.setVisibility(visibility);
    }

    /**
     * Removes all markers and gives the pager a new adapter over mapManager's list.
     * onMapPropertiesLoaded then adds the new markers and notifies that adapter.
     */
    public final void resetMapMarkers() {
        if (mapManager != null) {
            mapManager.removeAll();
        }
        propertyPager.setAdapter(createPagerAdapter());
    }
}
