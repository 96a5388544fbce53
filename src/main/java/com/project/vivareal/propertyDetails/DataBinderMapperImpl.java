/*
 * Maps this module's data-binding layouts to their generated binding classes; there are two, the
 * late-scheduling and scheduling dialog layouts. A layout tag is first turned into a resource id
 * through InnerLayoutIdLookup by getLayoutId. getDataBinder then turns that resource id into a
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP and checks the root view's tag before building
 * the binding. convertBrIdToString names binding variables by numeric id, and collectDependencies
 * returns the mappers of the other modules whose layouts this one relies on.
 */
package com.project.vivareal.propertyDetails;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.project.vivareal.propertyDetails.databinding.FragmentLateSchedulingDialogBindingImpl;
import com.project.vivareal.propertyDetails.databinding.FragmentSchedulingDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTLATESCHEDULINGDIALOG = 1;

  private static final int LAYOUT_FRAGMENTSCHEDULINGDIALOG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.vivareal.propertyDetails.R.layout.fragment_late_scheduling_dialog, LAYOUT_FRAGMENTLATESCHEDULINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.vivareal.propertyDetails.R.layout.fragment_scheduling_dialog, LAYOUT_FRAGMENTSCHEDULINGDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 here, skips the whole block and ends in the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLATESCHEDULINGDIALOG: {
          // The tag must equal exactly the string registered in InnerLayoutIdLookup; a known
          // layout with a different tag throws instead of returning null.
          if ("layout/fragment_late_scheduling_dialog_0".equals(tag)) {
            return new FragmentLateSchedulingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_late_scheduling_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULINGDIALOG: {
          if ("layout/fragment_scheduling_dialog_0".equals(tag)) {
            return new FragmentSchedulingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scheduling_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * No layout here has several root views, so the switch below has no cases: a known layout still
   * throws when the first view has no tag, and otherwise null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same "not found" value that getDataBinder treats as foreign.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 7 are not in the table, so the lookup yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.project.vivareal.commons.DataBinderMapperImpl());
    result.add(new com.project.vivareal.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable names by id, with "_all" at 0 and the rest in alphabetical order from 1 to 7.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dayOfMonthFormatted");
      sKeys.put(2, "developmentUnitTitle");
      sKeys.put(3, "developmentViewmodel");
      sKeys.put(4, "item");
      sKeys.put(5, "model");
      sKeys.put(6, "photoCounterText");
      sKeys.put(7, "viewmodel");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_late_scheduling_dialog_0", com.project.vivareal.propertyDetails.R.layout.fragment_late_scheduling_dialog);
      sKeys.put("layout/fragment_scheduling_dialog_0", com.project.vivareal.propertyDetails.R.layout.fragment_scheduling_dialog);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
