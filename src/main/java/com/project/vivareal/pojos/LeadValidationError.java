package com.project.vivareal.pojos;

import java.io.Serializable;

/**
 * A lead field the server refused, by name (such as "email" or "phone").
 */
public class LeadValidationError implements Serializable {

  /**
   * No setter: stays null unless a parser fills it from the server's answer.
   */
  private String fieldName;

  public String getFieldName() {
    return fieldName;
  }
}
