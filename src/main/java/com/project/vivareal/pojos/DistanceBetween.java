package com.project.vivareal.pojos;

/**
 * How far a listing is from a public-transport stop. Ordered from the farthest to the nearest, so a
 * reversed sort puts the nearest stop first.
 */
public class DistanceBetween implements Comparable<DistanceBetween> {

  /**
   * All fields are final, so the sort key cannot change while an instance sits in a sorted
   * collection.
   */
  private final String name;
  private final double distance;
  private final double latitude;
  private final double longitude;
  private final PublicTransport.Type type;

  public DistanceBetween(String name, double distance, double latitude, double longitude, PublicTransport.Type type) {
    this.name = name;
    this.distance = distance;
    this.latitude = latitude;
    this.longitude = longitude;
    this.type = type;
  }

  @Override
  public int compareTo(DistanceBetween other) {
    // The arguments are swapped: the larger distance compares as smaller, so a natural sort runs
    // from farthest to nearest.
    return Double.compare(other.distance, distance);
  }

  public String getName() {
    return name;
  }

  public double getDistance() {
    return distance;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public PublicTransport.Type getType() {
    return type;
  }
}
