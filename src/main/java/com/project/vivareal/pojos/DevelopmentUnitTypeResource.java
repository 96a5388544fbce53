/*
 * Holds the values of one unit type, filled through its setters and read through the
 * DevelopmentUnitTypeResourceAdapterCommon interface it implements. Being Serializable, it travels
 * inside a DevelopmentUnitGroup when Property writes its group list with writeSerializable. Its
 * lists therefore need Serializable instances for that write to succeed.
 */
package com.project.vivareal.pojos;

import com.project.vivareal.core.common.pdp.DevelopmentUnitTypeResourceAdapterCommon;

import java.io.Serializable;
import java.util.List;

/**
 * One unit type of a development: its sizes, rooms, pictures and starting sale price (0 when hidden).
 */
public class DevelopmentUnitTypeResource implements Serializable, DevelopmentUnitTypeResourceAdapterCommon {

  private String unitTypeId;
  /**
   * Areas are doubles, while rooms, bathrooms and garages are whole counts.
   */
  private double area;
  private double privateArea;
  private int rooms;
  private int bathrooms;
  private int garages;
  /**
   * Thumbnails and full images are kept as separate lists, and both stay null until set.
   */
  private List<String> thumbnails;
  private List<String> images;
  /**
   * A whole number, while Property keeps its prices as doubles.
   */
  private int salePrice;

  public String getUnitTypeId() {
    return unitTypeId;
  }

  public void setUnitTypeId(String unitTypeId) {
    this.unitTypeId = unitTypeId;
  }

  public double getArea() {
    return area;
  }

  public void setArea(double area) {
    this.area = area;
  }

  public double getPrivateArea() {
    return privateArea;
  }

  public void setPrivateArea(double privateArea) {
    this.privateArea = privateArea;
  }

  public int getRooms() {
    return rooms;
  }

  public void setRooms(int rooms) {
    this.rooms = rooms;
  }

  public int getBathrooms() {
    return bathrooms;
  }

  public void setBathrooms(int bathrooms) {
    this.bathrooms = bathrooms;
  }

  public int getGarages() {
    return garages;
  }

  public void setGarages(int garages) {
    this.garages = garages;
  }

  public List<String> getThumbnails() {
    return thumbnails;
  }

  public void setThumbnails(List<String> thumbnails) {
    this.thumbnails = thumbnails;
  }

  public List<String> getImages() {
    return images;
  }

  public void setImages(List<String> images) {
    this.images = images;
  }

  public int getSalePrice() {
    return salePrice;
  }

  public void setSalePrice(int salePrice) {
    this.salePrice = salePrice;
  }
}
