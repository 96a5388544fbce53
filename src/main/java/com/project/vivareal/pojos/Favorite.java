package com.project.vivareal.pojos;

import java.util.Calendar;

/**
 * A listing the user saved, and when it was saved.
 */
public class Favorite {

  /**
   * No setters: both fields stay null unless a parser fills them.
   */
  private Property listing;
  private Calendar createdAt;


  public Property getListing() {
    return listing;
  }

  public Calendar getCreatedAt() {
    return createdAt;
  }

}
