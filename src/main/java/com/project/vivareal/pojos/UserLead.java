package com.project.vivareal.pojos;

import java.util.Calendar;

/**
 * A lead the user sent: the listing contacted, when, and the trace id of the request.
 */
public class UserLead {

  private Property listing;
  /**
   * Calendar is mutable, and the getter returns this very instance, so changes made through it
   * show here.
   */
  private Calendar createdAt;
  private String traceId;

  public Property getListing() {
    return listing;
  }

  public Calendar getCreatedAt() {
    return createdAt;
  }

  public String getTraceId() {
    return traceId;
  }
}
