/*
 * Wraps one list of DevelopmentUnitTypeResource items behind the DevelopmentUnitGroupAdapter
 * interface. Property writes its list of groups through Java serialization, so the list set here
 * needs to be a Serializable instance.
 */
package com.project.vivareal.pojos;

import com.project.vivareal.core.common.pdp.adapter.DevelopmentUnitGroupAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * A group of unit types offered in a development.
 */
public class DevelopmentUnitGroup implements Serializable, DevelopmentUnitGroupAdapter {

  private List<DevelopmentUnitTypeResource> unitTypeResources;

  public List<DevelopmentUnitTypeResource> getUnitTypeResources() {
    return unitTypeResources;
  }

  public void setUnitTypeResources(List<DevelopmentUnitTypeResource> unitTypeResources) {
    this.unitTypeResources = unitTypeResources;
  }
}
