// Stands in for the binding class that the data-binding compiler generates from res/layout/property_details_layout_card.xml
// (the build here has no data-binding compiler): the views and the view model that
// PropertyDetailsLayoutCardBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Unlike the generated class, this stub declares no getViewModel(), inflate() or bind().
 */
public abstract class PropertyDetailsLayoutCardBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout propertyDetailsCardLayout;
    public final com.project.vivareal.core.ui.views.PropertyDetailParallaxScrollView propDetailsScrollMain;

    protected com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel mViewModel;

    protected PropertyDetailsLayoutCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                               android.widget.RelativeLayout propertyDetailsCardLayout,
                                               com.project.vivareal.core.ui.views.PropertyDetailParallaxScrollView propDetailsScrollMain) {
        super(bindingComponent, root, localFieldCount);
        this.propertyDetailsCardLayout = propertyDetailsCardLayout;
        this.propDetailsScrollMain = propDetailsScrollMain;
    }

    public abstract void setViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value);
}
