// Stands in for the view-binding class that the Android build generates from res/layout/item_scheduler_appointment.xml:
// it finds the views that the scheduler code binds (the build here has no view-binding generator).
package com.jalderex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.jalderex.R;

public final class ItemSchedulerAppointmentBinding {
  private final View rootView;

  public final TextView tvName;
  public final TextView tvBrokerPrice;
  public final TextView tvBrokerAddress;
  public final TextView tvSchedule;
  public final TextView tvStatusDescription;
  public final ImageView ivBrokerImage;
  public final ProgressBar itemLoadingView;
  public final Button cancelButton;
  public final Button confirmButton;

  private ItemSchedulerAppointmentBinding(View rootView) {
    this.rootView = rootView;
    this.tvName = find(rootView, R.id.tvName);
    this.tvBrokerPrice = find(rootView, R.id.tvBrokerPrice);
    this.tvBrokerAddress = find(rootView, R.id.tvBrokerAddress);
    this.tvSchedule = find(rootView, R.id.tvSchedule);
    this.tvStatusDescription = find(rootView, R.id.tvStatusDescription);
    this.ivBrokerImage = find(rootView, R.id.ivBrokerImage);
    this.itemLoadingView = find(rootView, R.id.itemLoadingView);
    this.cancelButton = find(rootView, R.id.cancelButton);
    this.confirmButton = find(rootView, R.id.confirmButton);
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Only bind is given here, whereas the generated binding also has inflate methods that inflate
   * the layout and then bind it.
   */
  public static ItemSchedulerAppointmentBinding bind(View rootView) {
    return new ItemSchedulerAppointmentBinding(rootView);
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
