package com.project.vivareal.pojos;

import java.io.Serializable;
import java.util.List;

/**
 * An advertising campaign a listing takes part in: its stamp, name and images.
 */
public class Campaign implements Serializable {

  private final String stamp;
  private final String campaign;
  /**
   * Campaign is Serializable, so the list passed in must itself be serializable, such as an
   * ArrayList. Otherwise serializing throws NotSerializableException.
   */
  private final List<String> images;

  public Campaign(String stamp, String campaign, List<String> images) {
    this.stamp = stamp;
    this.campaign = campaign;
    this.images = images;
  }

  public List<String> getImages() {
    return images;
  }
}
