// Stands in for the view-binding class that the Android build generates from res/layout/fragment_scheduler_schedule.xml:
// it finds the views that the scheduler code binds (the build here has no view-binding generator).
package com.jalderex.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.jalderex.R;

public final class FragmentSchedulerScheduleBinding {
  private final View rootView;

  public final View rootViewGroup;
  public final View loadingViewGroup;
  public final View emptyViewGroup;
  public final View contentViewGroup;
  public final RecyclerView dateRecyclerView;
  public final RecyclerView slotRecyclerView;

  private FragmentSchedulerScheduleBinding(View rootView) {
    this.rootView = rootView;
    this.rootViewGroup = find(rootView, R.id.rootViewGroup);
    this.loadingViewGroup = find(rootView, R.id.loadingViewGroup);
    this.emptyViewGroup = find(rootView, R.id.emptyViewGroup);
    this.contentViewGroup = find(rootView, R.id.contentViewGroup);
    this.dateRecyclerView = find(rootView, R.id.dateRecyclerView);
    this.slotRecyclerView = find(rootView, R.id.slotRecyclerView);
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Only bind is given here, whereas the generated binding also has inflate methods that inflate
   * the layout and then bind it.
   */
  public static FragmentSchedulerScheduleBinding bind(View rootView) {
    return new FragmentSchedulerScheduleBinding(rootView);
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
