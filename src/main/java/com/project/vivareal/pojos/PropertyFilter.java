package com.project.vivareal.pojos;

import java.util.List;

/**
 * The search filter as the legacy screens and analytics hold it: legacy business id (VENTA,
 * RENTA), unit types, ranges and switches.
 */
public class PropertyFilter {

  private static final String BUSINESS_VENTA = "VENTA";

  private String businessId;
  private boolean developmentUnit;
  private boolean videosOrVirtualTour;
  private boolean zapWayPlus;
  private List<String> unityTypeIds;
  private Integer initialArea;
  private Integer finalArea;
  private String initialPrice;
  private String finalPrice;
  private List<Integer> bathrooms;
  private List<Integer> rooms;
  private List<Integer> garages;

  public static String getBusinessVenta() {
    return BUSINESS_VENTA;
  }

  public String getBusinessId() {
    return businessId;
  }

  public boolean isDevelopmentUnit() {
    return developmentUnit;
  }

  public boolean hasVideosOrVirtualTour() {
    return videosOrVirtualTour;
  }

  public boolean isZapWayPlus() {
    return zapWayPlus;
  }

  public List<String> getUnityTypeIds() {
    return unityTypeIds;
  }

  public Integer getInitialArea() {
    return initialArea;
  }

  public Integer getFinalArea() {
    return finalArea;
  }

  public String getInitialPrice() {
    return initialPrice;
  }

  public String getFinalPrice() {
    return finalPrice;
  }

  public List<Integer> getBathrooms() {
    return bathrooms;
  }

  public List<Integer> getRooms() {
    return rooms;
  }

  public List<Integer> getGarages() {
    return garages;
  }
}
