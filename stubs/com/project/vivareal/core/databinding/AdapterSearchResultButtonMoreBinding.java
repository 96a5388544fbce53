// Stands in for the binding class that the data-binding compiler generates from res/layout/adapter_search_result_button_more.xml
// (the build here has no data-binding compiler): the model that
// AdapterSearchResultButtonMoreBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Lacks the generated class's getModel, inflate and bind methods.
 */
public abstract class AdapterSearchResultButtonMoreBinding extends ViewDataBinding {

    protected com.project.vivareal.pojos.SearchButtonModel model;

    protected AdapterSearchResultButtonMoreBinding(DataBindingComponent bindingComponent, View root,
                                                   int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setModel(com.project.vivareal.pojos.SearchButtonModel value);
}
