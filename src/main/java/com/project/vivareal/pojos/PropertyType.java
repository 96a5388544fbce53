package com.project.vivareal.pojos;

import com.project.vivareal.core.enums.UnityType;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit type as the filter form lists it: its id, its label and whether bedrooms, bathrooms and parking spaces
 * apply to it (not to land or offices).
 */
public class PropertyType {

  private final UnityType type;

  private PropertyType(UnityType type) {
    this.type = type;
  }

  /**
   * One entry per UnityType constant, in declaration order, in a new list on each call.
   */
  public static List<PropertyType> getAll() {
    List<PropertyType> all = new ArrayList<>();
    for (UnityType type : UnityType.values()) {
      all.add(new PropertyType(type));
    }
    return all;
  }

  public String getPropertyTypeId() {
    return type.name();
  }

  public String getPropertyType() {
    return type.getDescription();
  }

  public boolean isPropertyWithRoomsBathroomsGarages() {
    // False only for office and the two kinds of land; every other type, including any added to
    // UnityType, gets them.
    return type != UnityType.OFFICE && type != UnityType.ALLOTMENT_LAND && type != UnityType.RESIDENTIAL_ALLOTMENT_LAND;
  }
}
