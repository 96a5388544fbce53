// Stands in for the binding class that the data-binding compiler generates from res/layout/adapter_search_result_header.xml
// (the build here has no data-binding compiler): the view and the model that
// AdapterSearchResultHeaderBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Lacks the generated class's getModel, inflate and bind methods.
 */
public abstract class AdapterSearchResultHeaderBinding extends ViewDataBinding {
    public final android.widget.TextView titleView;

    protected com.project.vivareal.pojos.SearchHeaderModel model;

    protected AdapterSearchResultHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                               android.widget.TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setModel(com.project.vivareal.pojos.SearchHeaderModel value);
}
