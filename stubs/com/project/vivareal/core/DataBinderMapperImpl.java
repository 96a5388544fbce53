// Stands in for the mapper that the data-binding compiler generates for the app's core module: from each of its
// eleven binding layouts (and the root tag "layout/<name>_0" that the layout carries) to its binding; a view whose
// tag names another layout is refused. It depends on the databinding-adapters library's mapper.
package com.project.vivareal.core;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.project.vivareal.core.databinding.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The static block fills both tables through put before any call: layout id to name, and root tag
 * to layout id. getDataBinder gives null for an id outside the eleven before it reads the tag. For
 * a known id, a missing tag throws RuntimeException and a different tag throws
 * IllegalArgumentException. getLayoutId reverses the tag table and gives 0 for a null or unknown
 * tag, and the multi-view form always gives null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseArray<String> LAYOUT_NAMES = new SparseArray<>();
    private static final Map<String, Integer> TAGS = new HashMap<>();

    static {
        put(R.layout.adapter_nearby_expansion, "adapter_nearby_expansion");
        put(R.layout.adapter_search_result_button_more, "adapter_search_result_button_more");
        put(R.layout.adapter_search_result_header, "adapter_search_result_header");
        put(R.layout.adapter_search_result_item, "adapter_search_result_item");
        put(R.layout.property_card, "property_card");
        put(R.layout.property_details_layout_card, "property_details_layout_card");
        put(R.layout.property_details_layout_inner_content, "property_details_layout_inner_content");
        put(R.layout.property_details_layout_inner_stub, "property_details_layout_inner_stub");
        put(R.layout.property_details_layout_outer_content, "property_details_layout_outer_content");
        put(R.layout.property_details_new_layout, "property_details_new_layout");
        put(R.layout.property_similar_card, "property_similar_card");
    }

    private static void put(int layoutId, String name) {
        LAYOUT_NAMES.put(layoutId, name);
        TAGS.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = LAYOUT_NAMES.get(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        switch (name) {
            case "adapter_nearby_expansion":
                return new AdapterNearbyExpansionBindingImpl(component, view);
            case "adapter_search_result_button_more":
                return new AdapterSearchResultButtonMoreBindingImpl(component, view);
            case "adapter_search_result_header":
                return new AdapterSearchResultHeaderBindingImpl(component, view);
            case "adapter_search_result_item":
                return new AdapterSearchResultItemBindingImpl(component, view);
            case "property_card":
                return new PropertyCardBindingImpl(component, view);
            case "property_details_layout_card":
                return new PropertyDetailsLayoutCardBindingImpl(component, view);
            case "property_details_layout_inner_content":
                return new PropertyDetailsLayoutInnerContentBindingImpl(component, view);
            case "property_details_layout_inner_stub":
                return new PropertyDetailsLayoutInnerStubBindingImpl(component, view);
            case "property_details_layout_outer_content":
                return new PropertyDetailsLayoutOuterContentBindingImpl(component, view);
            case "property_details_new_layout":
                return new PropertyDetailsNewLayoutBindingImpl(component, view);
            case "property_similar_card":
                return new PropertySimilarCardBindingImpl(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // none of the module's layouts is a merge of several roots
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : TAGS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
