/*
 * Holds one group's suggestions with its code and top score, and turns the code into a display
 * name: both name getters call groupNameResId with the wanted number and read that string resource
 * from the given Context.
 */
package com.project.vivareal.pojos;

import android.content.Context;

import com.project.vivareal.R;

import java.util.List;

/**
 * One group of location suggestions (streets, neighborhoods, cities or points of interest), keyed by a
 * group code: STR, NBH, PPL or POI.
 */
public class SearchLocationList {

  private double maxScore;
  private String group;
  private List<SearchLocation> locationList;

  public double getMaxScore() {
    return maxScore;
  }

  public void setMaxScore(double maxScore) {
    this.maxScore = maxScore;
  }

  public String getGroup() {
    return group;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public List<SearchLocation> getLocationList() {
    return locationList;
  }

  public void setLocationList(List<SearchLocation> locationList) {
    this.locationList = locationList;
  }

  public String getGroupName(Context context) {
    return context.getString(groupNameResId(false));
  }

  public String getGroupNamePlural(Context context) {
    return context.getString(groupNameResId(true));
  }

  private int groupNameResId(boolean plural) {
    // The literal comes first in each equals, so a null group passes every test and gets the
    // fallback label instead of throwing.
    if ("STR".equals(group)) {
      return plural ? R.string.location_group_streets : R.string.location_group_street;
    } else if ("NBH".equals(group)) {
      return plural ? R.string.location_group_neighborhoods : R.string.location_group_neighborhood;
    } else if ("PPL".equals(group)) {
      return plural ? R.string.location_group_cities : R.string.location_group_city;
    } else if ("POI".equals(group)) {
      return plural ? R.string.location_group_pois : R.string.location_group_poi;
    }
    // Codes match exactly: NBH with plural true gives location_group_neighborhoods, but a
    // lowercase nbh or any other code lands here and gives location_group_others.
    return plural ? R.string.location_group_others : R.string.location_group_other;
  }
}
