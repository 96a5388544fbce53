/*
 * Maps data binding layout resource ids to the generated binding classes for four layouts of this
 * module. It also lists the mappers of the modules this one builds on. getDataBinder turns a
 * layout id into a code from 1 to 4 through layoutIdToCode. It then requires the view's tag to
 * equal the expected "layout/<name>_0" string before it creates the binding. getLayoutId runs the
 * other way, from a tag to a layout id, through InnerLayoutIdLookup.
 */
package com.project.vivareal;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for an absent key, so codes start at 1 and 0 means the layout is
   * not handled here.
   */
  public static final android.util.SparseIntArray layoutIdToCode = new android.util.SparseIntArray(4);
  static {
      layoutIdToCode.put(com.project.vivareal.R.layout.adapter_select_item, 1);

      layoutIdToCode.put(com.project.vivareal.R.layout.adapter_select_item_title, 2);

      layoutIdToCode.put(com.project.vivareal.R.layout.facebook_email_confirmation, 3);

      layoutIdToCode.put(com.project.vivareal.R.layout.fragment_favorites, 4);
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // For example, R.layout.fragment_favorites gives code 4, and the view then needs the tag
    // "layout/fragment_favorites_0".
    int code = layoutIdToCode.get(layoutId);
    if(code > 0) {
      final Object tag = view.getTag();
      // For a known layout, a missing tag throws, while an unknown layout id returns null further
      // down.
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(code) {
        case  1: {
          if("layout/adapter_select_item_0".equals(tag)) {
            return new com.project.vivareal.databinding.AdapterSelectItemBindingImpl(component, view);
          }
          // The layout id matched but the tag did not, so the error names the layout and shows the
          // tag it received.
          throw new java.lang.IllegalArgumentException("The tag for adapter_select_item is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/adapter_select_item_title_0".equals(tag)) {
            return new com.project.vivareal.databinding.AdapterSelectItemTitleBindingImpl(component, view);
          }
          throw new java.lang.IllegalArgumentException("The tag for adapter_select_item_title is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/facebook_email_confirmation_0".equals(tag)) {
            return new com.project.vivareal.databinding.FacebookEmailConfirmationBindingImpl(component, view);
          }
          throw new java.lang.IllegalArgumentException("The tag for facebook_email_confirmation is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_favorites_0".equals(tag)) {
            return new com.project.vivareal.databinding.FragmentFavoritesBindingImpl(component, view);
          }
          throw new java.lang.IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // This check runs before views[0] is read, so an empty array cannot cause an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int code = layoutIdToCode.get(layoutId);
    if(code > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // No multi-root layout is registered here, so a known layout id with a tagged first view
      // still ends up returning null.
      switch(code) {
      }
    }
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.project.vivareal.commons.DataBinderMapperImpl());
    result.add(new com.project.vivareal.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
      // A null tag gives 0, the same as an unknown tag; Android never assigns 0 as a resource id.
      if (tag == null) {
          return 0;
      }
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
  }

 /**
  * Holder class, so sKeys is built the first time getLayoutId looks up a non-null tag.
  */
 public abstract static class InnerLayoutIdLookup {
    public static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(4);
    static {
      sKeys.put("layout/adapter_select_item_0", com.project.vivareal.R.layout.adapter_select_item);
      sKeys.put("layout/adapter_select_item_title_0", com.project.vivareal.R.layout.adapter_select_item_title);
      sKeys.put("layout/facebook_email_confirmation_0", com.project.vivareal.R.layout.facebook_email_confirmation);
      sKeys.put("layout/fragment_favorites_0", com.project.vivareal.R.layout.fragment_favorites);
    }
  }
}
