package com.project.vivareal.pojos;

/**
 * A search opened from a deep link: the location (a path such as "Country>State>City", resolved by the
 * server or taken as written) and the filter values the link carried.
 */
public class DeepLinkedFilter {

  private String locationId;
  /**
   * Boxed, so a link without coordinates keeps them null rather than 0.0.
   */
  private Double latitude;
  private Double longitude;
  private String propertyTypeId;
  private String bussiness;
  /**
   * The int and boolean filter values read 0 or false until a setter sets them.
   */
  private int bathroomsFrom;
  private int garagesFrom;
  private int roomsFrom;
  private String initialPrice;
  private String finalPrice;
  private int areaFrom;
  private int areaUpTo;
  private boolean development;

  /**
   * Only the location and coordinates are set here; the filter values come through the setters.
   */
  public DeepLinkedFilter(String locationId, Double latitude, Double longitude) {
    this.locationId = locationId;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * The last named level of the location path ("Brasil>São Paulo>Moema" gives "Moema").
   */
  public String locationName() {
    // A null location gives null. A path of only separators or blank levels gives "".
    if (locationId == null) {
      return null;
    }
    // split drops trailing empty strings, so "A>B>" gives ["A","B"] and ">" gives no parts. In
    // "Brasil>São Paulo> " the blank last level is skipped, which gives "São Paulo".
    String[] parts = locationId.split(">");
    for (int i = parts.length - 1; i >= 0; i--) {
      if (!parts[i].trim().isEmpty()) {
        return parts[i].trim();
      }
    }
    return "";
  }

  public String getLocationId() {
    return locationId;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }


  public void setPropertyTypeId(String propertyTypeId) {
    this.propertyTypeId = propertyTypeId;
  }


  public void setBussiness(String bussiness) {
    this.bussiness = bussiness;
  }

  public void setBathroomsFrom(int bathroomsFrom) {
    this.bathroomsFrom = bathroomsFrom;
  }

  public void setGaragesFrom(int garagesFrom) {
    this.garagesFrom = garagesFrom;
  }

  public void setRoomsFrom(int roomsFrom) {
    this.roomsFrom = roomsFrom;
  }

  public void setInitialPrice(String initialPrice) {
    this.initialPrice = initialPrice;
  }

  public void setFinalPrice(String finalPrice) {
    this.finalPrice = finalPrice;
  }

  public void setAreaFrom(int areaFrom) {
    this.areaFrom = areaFrom;
  }

  public void setAreaUpTo(int areaUpTo) {
    this.areaUpTo = areaUpTo;
  }


  public void setDevelopment(boolean development) {
    this.development = development;
  }
}
