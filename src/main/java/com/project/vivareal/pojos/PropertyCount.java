/*
 * Holds five per-kind result counts for one search, set all at once through the full constructor
 * or left at zero by the empty one; only the listings and mix counts can change afterwards, and
 * the total reads just those two.
 */
package com.project.vivareal.pojos;

/**
 * How many results a search found, by kind.
 */
public class PropertyCount {

  private int listingsCount;
  private int developmentCount;
  private int nearbyCount;
  private int expansionCount;
  private int mixCount;

  public PropertyCount() {
  }

  public PropertyCount(int listingsCount, int developmentCount, int nearbyCount, int expansionCount, int mixCount) {
    this.listingsCount = listingsCount;
    this.developmentCount = developmentCount;
    this.nearbyCount = nearbyCount;
    this.expansionCount = expansionCount;
    this.mixCount = mixCount;
  }

  public int getListingsCount() {
    return listingsCount;
  }

  public void setListingsCount(int listingsCount) {
    this.listingsCount = listingsCount;
  }

  public int getDevelopmentCount() {
    return developmentCount;
  }

  public int getNearbyCount() {
    return nearbyCount;
  }

  public int getExpansionCount() {
    return expansionCount;
  }

  public int getMixCount() {
    return mixCount;
  }

  public void setMixCount(int mixCount) {
    this.mixCount = mixCount;
  }

  /**
   * The listings shown in the list: the search's own listings plus those mixed into it.
   */
  public int getTotalCount() {
    // Development, nearby and expansion counts are left out: with 20 listings, 5 mixed in and 3
    // nearby, the total is 25.
    return listingsCount + mixCount;
  }
}
