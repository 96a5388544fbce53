/*
 * Draws the listing and the places the panel loads on a Google map, and passes map events to and
 * from that panel. The map object arrives later through getMapAsync, so `map` stays null until
 * then: showMarkers returns early before that point, and the callback draws whatever `pois`
 * already holds. Every panel callback replaces `pois` and redraws all markers. Adding a place
 * takes three steps in order: onAddNewPoi arms newPoiType, the next map tap builds a UserPOI and
 * opens the naming dialog, and onSavePoiConfirmed stores the place and hands it to the panel.
 */
package com.project.vivareal.activity

import android.os.Bundle
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.project.vivareal.R
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.data.PoiRepository
import com.project.vivareal.core.enums.PlaceTypeEnum
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity
import com.project.vivareal.fragment.AddPoiDialogFragment
import com.project.vivareal.fragment.PoiManagerFragment
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.UserPOI
import org.koin.android.ext.android.inject

/**
 * The listing map, opened by Navigation.navPropertyMap (vivareal://internal-vivareal/property-details-map-act/):
 * the listing's position (a circle around PROPERTY_MAP_EXTRA_CIRCLE_CENTER when given) and the
 * places panel, PoiManagerFragment, whose places it pins. A place is added by tapping the map after
 * a panel's "add" row; AddPoiDialogFragment names it and the panel lists it. Saved places are kept
 * through the POI repository, which the panel's first tab lists.
 */
class PropertyDetailsMapActivity : TrackableActionBarActivity(), PoiManagerFragment.PoiMapFragmentListener,
    AddPoiDialogFragment.OnPositiveButtonClickListener {

    /**
     * Read from the "extra_property" extra in onCreate; the `!!` there makes a launch without it
     * throw before the layout is set.
     */
    private lateinit var property: Property
    private lateinit var mapView: MapView
    /**
     * Null until getMapAsync's callback runs; every use goes through `?.` or the early return in
     * showMarkers.
     */
    private var map: GoogleMap? = null
    /**
     * The places whose markers are drawn. Each change assigns a new list rather than mutating the
     * old one.
     */
    private var pois: List<UserPOI> = emptyList()
    /**
     * Null means map taps do nothing. addPoiAt clears it, so each onAddNewPoi allows exactly one
     * tap to create a place.
     */
    private var newPoiType: PlaceTypeEnum? = null
    private val poiRepository: PoiRepository by inject()

    /**
     * Looked up on each use instead of stored, so after recreation it finds the fragment the
     * FragmentManager restored. The `as` cast throws if poi_container holds no PoiManagerFragment.
     */
    private val poiManager get() = supportFragmentManager.findFragmentById(R.id.poi_container) as PoiManagerFragment

    override fun getScreenName() = "propertyDetailsMap"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        property = intent.getParcelableExtra("extra_property")!!
        setContentView(R.layout.activity_property_details_map)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mapView = findViewById(R.id.property_map)!!
        // A MapView is a plain view, so the activity forwards each lifecycle call to it, starting
        // with onCreate and the saved state.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync {
            map = it
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(property.latitude, property.longitude), ZOOM))
            // A tap only creates a place while newPoiType is set; otherwise it is ignored.
            it.setOnMapClickListener { point -> newPoiType?.let { type -> addPoiAt(point, type) } }
            // A marker is matched to a place by exact LatLng equality. The listing's own marker
            // matches no place unless a place sits on the same point.
            it.setOnMarkerClickListener { marker ->
                pois.firstOrNull { poi -> LatLng(poi.latitude, poi.longitude) == marker.position }?.let { poi -> poiManager.scrollToPoi(poi.placeId) }
                // Returning false keeps the map's default marker behaviour, which shows the info
                // window and moves the camera.
                false
            }
            // Draws markers for any places the panel loaded before the map was ready.
            showMarkers()
        }
        // Only on first creation. After recreation the FragmentManager restores the panel, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.poi_container, PoiManagerFragment.newInstance(property, arrayListOf(PlaceTypeEnum.MY_POI, PlaceTypeEnum.OTHER)))
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun showMarkers() {
        val map = map ?: return
        // clear() drops every marker and circle, so each call rebuilds the whole set: the listing
        // marker, then the optional circle, then one marker per place.
        map.clear()
        map.addMarker(MarkerOptions().position(LatLng(property.latitude, property.longitude)).title(property.address))
        intent.getParcelableExtra<LatLng>(Navigation.PROPERTY_MAP_EXTRA_CIRCLE_CENTER)?.let {
            map.addCircle(CircleOptions().center(it).radius(APPROXIMATE_RADIUS_METERS))
        }
        pois.forEach { map.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude)).title(it.name)) }
    }

    private fun addPoiAt(point: LatLng, type: PlaceTypeEnum) {
        // Disarms first, so a second tap while the dialog is open creates nothing.
        newPoiType = null
        val poi = UserPOI().apply {
            // The id is built from the tapped point, e.g. a tap at -23.5, -46.6 gives
            // "-23.5,-46.6". Removal and clicks find the place by this id.
            placeId = "${point.latitude},${point.longitude}"
            latitude = point.latitude
            longitude = point.longitude
            placeType = type
        }
        // The -1 comes back as `position` in onSavePoiConfirmed, which does not use it.
        AddPoiDialogFragment.newInstance(poi, -1).show(supportFragmentManager, "confirm_poi_name")
    }

    override fun onSavePoiConfirmed(poi: UserPOI, position: Int) {
        // Stored in the repository first, then handed to the panel.
        poiRepository.save(poi)
        poiManager.addSavedPoi(poi)
    }

    override fun onCategoryChanged(placeType: PlaceTypeEnum) {
        // Empties the markers at once, so places from the old category do not stay on the map
        // while the new ones load.
        pois = emptyList()
        showMarkers()
    }

    override fun onPoisLoaded(placeType: PlaceTypeEnum, pois: List<UserPOI>) {
        // Copied into a new ArrayList, so later changes to the panel's list do not change the
        // drawn markers.
        this.pois = ArrayList(pois)
        showMarkers()
    }

    override fun onPoiSaved(position: Int, poi: UserPOI) = poiRepository.save(poi)

    override fun onPoiRemoved(position: Int, placeType: PlaceTypeEnum, poiId: String) {
        poiRepository.remove(poiId)
        // Drops every place with that id from the drawn list, then redraws.
        pois = pois.filter { it.placeId != poiId }
        showMarkers()
    }

    override fun onPoiClicked(position: Int, poiId: String) {
        // Does nothing for an unknown id or before the map is ready.
        pois.firstOrNull { it.placeId == poiId }?.let {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), ZOOM))
        }
    }

    override fun onAddNewPoi(poiType: PlaceTypeEnum) {
        newPoiType = poiType
        Toast.makeText(this, R.string.label_poi_tap_map, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val ZOOM = 15f
        // The radius of the approximate-location circle; the code gives none.
        private const val APPROXIMATE_RADIUS_METERS = 300.0
    }
}
