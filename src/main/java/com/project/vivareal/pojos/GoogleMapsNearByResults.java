package com.project.vivareal.pojos;

import java.util.List;

/**
 * Answer of the nearby-places search: the places found.
 */
public class GoogleMapsNearByResults {

  /**
   * No setter: null unless a parser fills it, so check before iterating.
   */
  private List<ColumbusPlace> pois;

  public List<ColumbusPlace> getPois() {
    return pois;
  }
}
