package com.project.vivareal.pojos;

/**
 * A public-transport stop shown near listings: its name, position and kind.
 */
public class PublicTransport {

  /**
   * Kinds of stop; the full description reads "N minutes {full} {name}", the short one names the stop.
   */
  public enum Type {
    SUBWAY("de caminhada até a estação de metrô", "Metrô"),
    TRAIN("de caminhada até a estação de trem", "Trem");

    private final String fullDescription;
    private final String shortDescription;

    Type(String fullDescription, String shortDescription) {
      this.fullDescription = fullDescription;
      this.shortDescription = shortDescription;
    }

    public String getFullDescription() {
      return fullDescription;
    }

    public String getShortDescription() {
      return shortDescription;
    }
  }

  /**
   * There are no setters, so each field keeps its Java default (null, or 0.0 for the coordinates)
   * unless written directly.
   */
  private String name;
  private double latitude;
  private double longitude;
  private Type type;

  public String getName() {
    return name;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  /**
   * Null when no kind was set, so check it before asking for a description.
   */
  public Type getType() {
    return type;
  }
}
