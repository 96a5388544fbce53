package com.project.vivareal.pojos;

import java.util.List;

/**
 * The search filter as the legacy screens and analytics hold it: legacy business id (VENTA,
 * RENTA), unit types, ranges and switches.
 */
public class PropertyFilter {

  private static final String BUSINESS_VENTA = "VENTA";

  /**
   * The filter form's choices. The open-ended choice stands at both ends, so that the max spinner, which lists
   * them reversed, starts with it as the min spinner does.
   */
  public static final String[] ARRAY_AREA = {"Indiferente", "30 m²", "50 m²", "75 m²", "100 m²", "150 m²",
          "200 m²", "300 m²", "500 m²", "Indiferente"};
  public static final String[] ARRAY_SELL_PRICES = {"Indiferente", "R$ 100.000", "R$ 200.000", "R$ 300.000",
          "R$ 500.000", "R$ 750.000", "R$ 1.000.000", "R$ 2.000.000", "R$ 5.000.000", "Indiferente"};
  public static final String[] ARRAY_RENT_PRICES = {"Indiferente", "R$ 500", "R$ 1.000", "R$ 1.500", "R$ 2.000",
          "R$ 3.000", "R$ 5.000", "R$ 10.000", "R$ 20.000", "Indiferente"};

  private String businessId;
  private boolean developmentUnit;
  private boolean videosOrVirtualTour;
  private boolean zapWayPlus;
  private List<String> unityTypeIds;
  private Integer initialArea;
  private Integer finalArea;
  /**
   * Prices are held as strings; getPricePosition finds them only when they hold plain digits.
   */
  private String initialPrice;
  private String finalPrice;
  private List<Integer> bathrooms;
  private List<Integer> rooms;
  private List<Integer> garages;

  public static String getBusinessVenta() {
    return BUSINESS_VENTA;
  }

  /**
   * The position of a price among the business type's choices (RENTAL or SALE), 0 (open-ended) when none is
   * that price.
   */
  public int getPricePosition(String price, String businessType) {
    // Any business type other than "RENTAL", null included, is looked up among the sale prices.
    return positionOf("RENTAL".equals(businessType) ? ARRAY_RENT_PRICES : ARRAY_SELL_PRICES, price);
  }

  public int getAreaPosition(int area) {
    // An area that is not one of the choices, such as 40, gives position 0.
    return positionOf(ARRAY_AREA, String.valueOf(area));
  }

  /**
   * Only the digits of each choice are compared, so the value must be plain digits: "R$ 100.000"
   * matches "100000", "30 m²" matches "30", and "100.000" matches nothing.
   */
  private static int positionOf(String[] options, String value) {
    // The open-ended choice at both ends is skipped, so it is only reached through the fallback
    // return of 0.
    for (int i = 1; i < options.length - 1; i++) {
      if (options[i].replaceAll("[^0-9]", "").equals(value)) {
        return i;
      }
    }
    return 0;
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
