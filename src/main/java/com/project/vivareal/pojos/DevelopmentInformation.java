/*
 * Holds the values as read-only fields. There are no setters or constructor, so each field keeps
 * its Java default (0, false or null) unless it is filled by reflection. Each getter returns its
 * field unchanged.
 */
package com.project.vivareal.pojos;

/**
 * The "developmentInformation" block of a development listing in the legacy API: its ranges, price,
 * project and discount.
 */
public class DevelopmentInformation {
    /**
     * Each From/To pair bounds a range. Nothing here checks that From is at most To.
     */
    private int roomsFrom;
    private int roomsTo;
    private int bathroomsFrom;
    private int bathroomsTo;
    private int parkingSpotsFrom;
    private int parkingSpotsTo;
    private int areaFrom;
    private int areaTo;
    /**
     * A flag kept apart from priceFrom and priceTo. The price getters do not consult it, so
     * callers decide whether to show the prices.
     */
    private boolean priceVisible;
    private double priceFrom;
    private double priceTo;
    private String projectName;
    private String constructionStatusCode;
    private String projectUrlLogo;
    private String discountName;
    /**
     * The discount value comes with separate showDiscount and discountStatus fields. None of these
     * getters checks the others.
     */
    private double discountValue;
    private boolean showDiscount;
    private String discountStatus;

    public int getRoomsFrom() { return roomsFrom; }
    public int getRoomsTo() { return roomsTo; }
    public int getBathroomsFrom() { return bathroomsFrom; }
    public int getBathroomsTo() { return bathroomsTo; }
    public int getParkingSpotsFrom() { return parkingSpotsFrom; }
    public int getParkingSpotsTo() { return parkingSpotsTo; }
    public int getAreaFrom() { return areaFrom; }
    public int getAreaTo() { return areaTo; }
    public boolean isPriceVisible() { return priceVisible; }
    public double getPriceFrom() { return priceFrom; }
    public double getPriceTo() { return priceTo; }
    public String getProjectName() { return projectName; }
    public String getConstructionStatusCode() { return constructionStatusCode; }
    public String getProjectUrlLogo() { return projectUrlLogo; }
    public String getDiscountName() { return discountName; }
    public double getDiscountValue() { return discountValue; }
    public boolean isShowDiscount() { return showDiscount; }
    public String getDiscountStatus() { return discountStatus; }
}
