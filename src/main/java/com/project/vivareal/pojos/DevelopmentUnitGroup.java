package com.project.vivareal.pojos;

import java.io.Serializable;
import java.util.List;

/**
 * A group of unit types offered in a development.
 */
public class DevelopmentUnitGroup implements Serializable {

  private List<DevelopmentUnitTypeResource> unitTypeResources;

  public List<DevelopmentUnitTypeResource> getUnitTypeResources() {
    return unitTypeResources;
  }

  public void setUnitTypeResources(List<DevelopmentUnitTypeResource> unitTypeResources) {
    this.unitTypeResources = unitTypeResources;
  }
}
