// Stands in for the binding class that the data-binding compiler generates from res/layout/property_details_new_layout.xml
// (the build here has no data-binding compiler): the views and the view model that
// PropertyDetailsNewLayoutBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This stub has no static inflate, bind or getViewModel, all of which the generated binding
 * declares.
 */
public abstract class PropertyDetailsNewLayoutBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout propertyDetailsRootLayout;
    public final android.widget.FrameLayout propertyDetailsFrameLayout;
    public final com.project.vivareal.core.ui.views.PropertyDetailParallaxScrollView propertyDetailsScrollView;

    protected com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel mViewModel;

    protected PropertyDetailsNewLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                              android.widget.RelativeLayout propertyDetailsRootLayout,
                                              android.widget.FrameLayout propertyDetailsFrameLayout,
                                              com.project.vivareal.core.ui.views.PropertyDetailParallaxScrollView propertyDetailsScrollView) {
        super(bindingComponent, root, localFieldCount);
        this.propertyDetailsRootLayout = propertyDetailsRootLayout;
        this.propertyDetailsFrameLayout = propertyDetailsFrameLayout;
        this.propertyDetailsScrollView = propertyDetailsScrollView;
    }

    public abstract void setViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value);
}
