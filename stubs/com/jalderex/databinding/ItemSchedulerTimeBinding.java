// Stands in for the view-binding class that the Android build generates from res/layout/item_scheduler_time.xml:
// it finds the views that the scheduler code binds (the build here has no view-binding generator).
package com.jalderex.databinding;

import android.view.View;
import android.widget.TextView;
import com.jalderex.R;

/**
 * Unlike a generated view binding, there are no inflate methods, so only bind works.
 */
public final class ItemSchedulerTimeBinding {
  private final View rootView;

  public final View container;
  public final TextView time;
  public final TextView status;

  private ItemSchedulerTimeBinding(View rootView) {
    this.rootView = rootView;
    this.container = find(rootView, R.id.container);
    this.time = find(rootView, R.id.time);
    this.status = find(rootView, R.id.status);
  }

  public View getRoot() {
    return rootView;
  }

  public static ItemSchedulerTimeBinding bind(View rootView) {
    return new ItemSchedulerTimeBinding(rootView);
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
