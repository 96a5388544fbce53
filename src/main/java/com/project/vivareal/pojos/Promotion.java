/*
 * Plain holder of one promotion's values, filled through setters. It is written along with its
 * Property through Java serialization, because Property parcels its promotion with
 * writeSerializable.
 */
package com.project.vivareal.pojos;

import java.io.Serializable;

/**
 * A development's running promotion: its price, the discount on the listing's starting price and
 * whether that discount is shown.
 */
public class Promotion implements Serializable {

  /**
   * The status field is a String, not this enum, so values with no constant here are kept exactly
   * as they come.
   */
  public enum Status {
    ACTIVE
  }

  private String status;
  private boolean showDiscount;
  /**
   * A boxed Long, so an unset id is null rather than 0.
   */
  private Long promotionId;
  private double promotionPrice;
  private double discount;
  private String promotionName;

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public boolean isShowDiscount() {
    return showDiscount;
  }

  public void setShowDiscount(boolean showDiscount) {
    this.showDiscount = showDiscount;
  }

  public Long getPromotionId() {
    return promotionId;
  }

  public void setPromotionId(Long promotionId) {
    this.promotionId = promotionId;
  }

  public double getPromotionPrice() {
    return promotionPrice;
  }

  public void setPromotionPrice(double promotionPrice) {
    this.promotionPrice = promotionPrice;
  }

  public double getDiscount() {
    return discount;
  }

  public void setDiscount(double discount) {
    this.discount = discount;
  }

  public String getPromotionName() {
    return promotionName;
  }

  public void setPromotionName(String promotionName) {
    this.promotionName = promotionName;
  }
}
