/*
 * SearchLocation is a serializable holder for one place a search can target: a text place with an
 * id and address parts, or a bare map point with coordinates, a northeast/southwest bounding box,
 * zoom and radius. Most members store and return values as given. getName and getSubTitle derive
 * display text from the level code, and getSubTitle caches what it builds back into the subTitle
 * field. isMapLocation tells map points from identified places by locationId alone. toAddress
 * copies the fields into the core listing Address, putting empty strings where that type takes
 * values this class lacks.
 */
package com.project.vivareal.pojos;

import com.jalderex.core.domain.entity.listing.Point;

import java.io.Serializable;
import java.util.List;

public class SearchLocation implements Serializable {

  /**
   * Key under which a SearchLocation is passed as an extra.
   */
  public static final String LOCATION_EXTRA = "search_location";

  private String address;
  private String city;
  private String country;
  private String level;
  private String locationId;
  private String name;
  private String neighborhood;
  private String state;
  private String stateAbbreviation;
  private String street;
  private String subTitle;
  private String type;
  private String url;
  private String zone;
  private boolean isCurrentSearch;
  /**
   * Starts true, so a new location counts as recent until setIsRecent(false) is called.
   */
  private boolean isRecent = true;
  private double latitude;
  private double longitude;
  private double northeastLatitude;
  private double northeastLongitude;
  private double southwestLatitude;
  private double southwestLongitude;
  private float zoom;
  private int radius;
  /**
   * The list is kept by reference: setLinks and getLinks hand out the same list object.
   */
  private List<Link> links;
  private long listingsCount;

  /**
   * Leaves every field at its default: null strings, zero coordinates and zoom, and isRecent true.
   */
  public SearchLocation() {

  }

  public SearchLocation(final String locationId) {
    this.locationId = locationId;
  }

  /**
   * Creates a coordinates-only point; with locationId null, isMapLocation reports true.
   */
  public SearchLocation(final double latitude, final double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public SearchLocation(final double latitude, final double longitude, final String name) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.name = name;
  }

  public SearchLocation(
      final double latitude, final double longitude, final String locationId, final String name) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.locationId = locationId;
    this.name = name;
  }

  public String getAddress() {
    return address;
  }

  public String getCity() {
    return city;
  }

  public String getCountry() {
    return country;
  }

  public double getLatitude() {
    return latitude;
  }

  public String getLevel() {
    return level;
  }

  public List<Link> getLinks() {
    return links;
  }

  public long getListingsCount() {
    return listingsCount;
  }

  public String getLocationId() {
    return locationId;
  }

  public double getLongitude() {
    return longitude;
  }

  /**
   * For level "STR" the address is shown instead of the stored name, and that can be null even
   * when name is set.
   */
  public String getName() {
    if (!(level == null) && level.equals("STR")) {
      return getAddress();
    }
    return name;
  }

  public String getNeighborhood() {
    return neighborhood;
  }

  public double getNortheastLatitude() {
    return northeastLatitude;
  }

  public double getNortheastLongitude() {
    return northeastLongitude;
  }

  public int getRadius() {
    return radius;
  }

  public double getSouthwestLatitude() {
    return southwestLatitude;
  }

  public double getSouthwestLongitude() {
    return southwestLongitude;
  }

  public String getState() {
    return state;
  }

  public String getStateAbbreviation() {
    return stateAbbreviation;
  }

  public String getStreet() {
    return street;
  }

  /**
   * Builds a subtitle only when none is stored (null or ""), by joining address parts that depend
   * on the level, and then stores the result. Later changes to city, state, street or neighborhood
   * are not reflected until subTitle is reset to null or "". A null part prints as "null" through
   * String.format, so level "NBH" with city "A" and state null gives "A, null". Any other level,
   * or a null level, leaves subTitle as it was, so the method can return null or "".
   */
  public String getSubTitle() {
    if ((subTitle == null) || subTitle.equals("")) {
      if (level != null) {
        switch (level) {
          case "NBH":
            subTitle = String.format("%s, %s", getCity(), getState());
            break;
          case "PPL":
            subTitle = String.format("%s", getState());
            break;
          case "STR":
            subTitle = String.format("%s, %s, %s, %s", getStreet(), getNeighborhood(),
                getCity(), getState());
            break;
        }
      }
    }
    return subTitle;
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public String getZone() {
    return zone;
  }

  public float getZoom() {
    return zoom;
  }

  public boolean isCurrentSearch() {
    return isCurrentSearch;
  }

  /**
   * True when locationId is null or empty, so a location that was only given coordinates counts as
   * a map point. The result is a boxed Boolean.
   */
  public Boolean isMapLocation() {
    return getLocationId() == null || getLocationId().isEmpty();
  }

  public boolean isRecent() {
    return isRecent;
  }

  public void setAddress(final String address) {
    this.address = address;
  }

  public void setCity(final String city) {
    this.city = city;
  }

  public void setCountry(final String country) {
    this.country = country;
  }

  /**
   * Setter names use the "Is" prefix of the fields, not the bean form "setCurrentSearch".
   */
  public void setIsCurrentSearch(final boolean isCurrentSearch) {
    this.isCurrentSearch = isCurrentSearch;
  }

  public void setIsRecent(final boolean isRecent) {
    this.isRecent = isRecent;
  }

  public void setLatitude(final double latitude) {
    this.latitude = latitude;
  }

  public void setLevel(final String level) {
    this.level = level;
  }

  public void setLinks(final List<Link> links) {
    this.links = links;
  }

  public void setListingsCount(final long listingsCount) {
    this.listingsCount = listingsCount;
  }

  public void setLocationId(final String locationId) {
    this.locationId = locationId;
  }

  public void setLongitude(final double longitude) {
    this.longitude = longitude;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setNeighborhood(final String neighborhood) {
    this.neighborhood = neighborhood;
  }

  public void setNortheastLatitude(final double northeastLatitude) {
    this.northeastLatitude = northeastLatitude;
  }

  public void setNortheastLongitude(final double northeastLongitude) {
    this.northeastLongitude = northeastLongitude;
  }

  public void setRadius(final int radius) {
    this.radius = radius;
  }

  public void setSouthwestLatitude(final double southwestLatitude) {
    this.southwestLatitude = southwestLatitude;
  }

  public void setSouthwestLongitude(final double southwestLongitude) {
    this.southwestLongitude = southwestLongitude;
  }

  public void setState(final String state) {
    this.state = state;
  }

  public void setStateAbbreviation(final String stateAbbreviation) {
    this.stateAbbreviation = stateAbbreviation;
  }

  public void setStreet(final String street) {
    this.street = street;
  }

  public void setSubTitle(final String subTitle) {
    this.subTitle = subTitle;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  public void setZone(final String zone) {
    this.zone = zone;
  }

  public void setZoom(final float zoom) {
    this.zoom = zoom;
  }

  /**
   * Passes city, level, locationId, name and zone through unchanged, so they may be null.
   * Neighborhood, state and street become "" when null, and state fills two arguments. The
   * coordinates go into a Point with an empty third argument. Every argument not taken from this
   * object is a literal "".
   */
  public com.jalderex.core.domain.entity.listing.Address toAddress() {
    return new com.jalderex.core.domain.entity.listing.Address(city, "", country, "",
        "", level, locationId, name,
        neighborhood != null ? neighborhood : "",
        new Point(latitude, longitude, ""),
        "",
        "",
        state != null ? state : "",
        state != null ? state : "",
        street != null ? street : "",
        "", zone, "", "", "");
  }
}
