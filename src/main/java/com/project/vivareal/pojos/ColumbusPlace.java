package com.project.vivareal.pojos;

/**
 * A place found near a listing by the nearby-places search: its name, category and position.
 */
public class ColumbusPlace {

  /**
   * There are no setters or constructor. An unset latitude or longitude reads 0.0, not null.
   */
  private String name;
  private String category;
  private double latitude;
  private double longitude;

  public String getName() {
    return name;
  }

  public String getCategory() {
    return category;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }
}
