// Stands in for the view-binding class that the Android build generates from res/layout/activity_scheduler_detail.xml:
// it finds the views that the scheduler code binds (the build here has no view-binding generator).
package com.jalderex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.jalderex.R;

public final class ActivitySchedulerDetailBinding {
  private final View rootView;

  public final View container;
  public final Toolbar toolbar;
  public final ImageView image;
  public final TextView address;
  public final TextView neighbor;
  public final TextView time;
  public final TextView consumerName;
  public final TextView publisherName;
  public final TextView brokerName;
  public final Button mapButton;
  public final Button cancelButton;

  private ActivitySchedulerDetailBinding(View rootView) {
    this.rootView = rootView;
    this.container = find(rootView, R.id.container);
    this.toolbar = find(rootView, R.id.toolbar);
    this.image = find(rootView, R.id.image);
    this.address = find(rootView, R.id.address);
    this.neighbor = find(rootView, R.id.neighbor);
    this.time = find(rootView, R.id.time);
    this.consumerName = find(rootView, R.id.consumerName);
    this.publisherName = find(rootView, R.id.publisherName);
    this.brokerName = find(rootView, R.id.brokerName);
    this.mapButton = find(rootView, R.id.mapButton);
    this.cancelButton = find(rootView, R.id.cancelButton);
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Only this one-argument inflate is given, whereas the generated binding also has
   * inflate(LayoutInflater, ViewGroup, boolean) for inflating into a parent.
   */
  public static ActivitySchedulerDetailBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_scheduler_detail, (ViewGroup) null, false));
  }

  public static ActivitySchedulerDetailBinding bind(View rootView) {
    return new ActivitySchedulerDetailBinding(rootView);
  }

  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View rootView, int id) {
    View view = rootView.getId() == id ? rootView : rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return (V) view;
  }
}
