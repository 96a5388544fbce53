// Stands in for the view-binding class that the Android build generates from res/layout/fragment_scheduler_confirmation.xml:
// it finds the views that the scheduler code binds (the build here has no view-binding generator).
package com.jalderex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.jalderex.R;

/**
 * Unlike a generated view binding, there are no inflate methods, so only bind works.
 */
public final class FragmentSchedulerConfirmationBinding {
  private final View rootView;

  public final View rootLayout;
  public final TextView dateTextView;
  public final Button confirmButton;

  private FragmentSchedulerConfirmationBinding(View rootView) {
    this.rootView = rootView;
    this.rootLayout = find(rootView, R.id.rootLayout);
    this.dateTextView = find(rootView, R.id.dateTextView);
    this.confirmButton = find(rootView, R.id.confirmButton);
  }

  public View getRoot() {
    return rootView;
  }

  public static FragmentSchedulerConfirmationBinding bind(View rootView) {
    return new FragmentSchedulerConfirmationBinding(rootView);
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
