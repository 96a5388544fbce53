// Stands in for the binding class that the data-binding compiler generates from res/layout/property_similar_card.xml
// (the build here has no data-binding compiler): the views and the view model that
// PropertySimilarCardBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Unlike the generated binding, this stub has no static inflate, bind or getViewModel.
 */
public abstract class PropertySimilarCardBinding extends ViewDataBinding {
    public final com.project.vivareal.core.ui.views.LikeButtonView savePropertyButton;
    public final androidx.appcompat.widget.AppCompatImageView zapWayPlusStamp;
    public final android.widget.TextView txtConstructionStatus;
    public final android.widget.ImageView imgProperty;

    protected com.project.vivareal.core.ui.viewModels.SimilarListingViewModel mViewModel;

    protected PropertySimilarCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         com.project.vivareal.core.ui.views.LikeButtonView savePropertyButton,
                                         androidx.appcompat.widget.AppCompatImageView zapWayPlusStamp,
                                         android.widget.TextView txtConstructionStatus,
                                         android.widget.ImageView imgProperty) {
        super(bindingComponent, root, localFieldCount);
        this.savePropertyButton = savePropertyButton;
        this.zapWayPlusStamp = zapWayPlusStamp;
        this.txtConstructionStatus = txtConstructionStatus;
        this.imgProperty = imgProperty;
    }

    public abstract void setViewModel(com.project.vivareal.core.ui.viewModels.SimilarListingViewModel value);
}
